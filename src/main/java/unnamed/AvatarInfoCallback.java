/*
 * Loads the avatar picture named in the answer and sets it on the personal details screen's avatar
 * image. An answer without a url leaves the image as it is.
 */
package unnamed;

import android.graphics.Bitmap;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.personalcenter.PersonalDetailsActivity;

/**
 * The user's avatar for the personal details screen, which shows it.
 */
public final class AvatarInfoCallback implements ResponseCallback<RawContent> {
    private final PersonalDetailsActivity activity;

    public AvatarInfoCallback(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        AvatarApi.load(response, new AvatarApi.AvatarListener() {
            @Override
            public void onAvatar(Bitmap bitmap) {
                PersonalDetailsActivity.getImgAvatar(activity).setImageBitmap(bitmap);
            }
        });
    }
}
