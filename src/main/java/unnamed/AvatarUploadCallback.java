package unnamed;

import android.graphics.BitmapFactory;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.ui.personalcenter.AvatarChangeActivity;

import java.io.File;

/**
 * The new avatar was uploaded: the change-avatar screen shows the picture sent, and the cut
 * file is removed.
 */
public final class AvatarUploadCallback implements ResponseCallback<RawContent> {
    private final AvatarChangeActivity activity;
    private final File file;

    public AvatarUploadCallback(AvatarChangeActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.hideLoading();
        AvatarChangeActivity.getAvatarImage(activity).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        ToastUtils2.show(activity, R.string.avatar_upload_success);
        file.delete();
    }
}
