/*
 * Loads the avatar picture named in the answer and sets it on the change-avatar screen's image.
 * With no url in the answer, nothing is loaded.
 */
package unnamed;

import android.graphics.Bitmap;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.personalcenter.AvatarChangeActivity;

/**
 * The user's avatar for the change-avatar screen, which shows it.
 */
public final class AvatarLoadCallback implements ResponseCallback<RawContent> {
    private final AvatarChangeActivity activity;

    public AvatarLoadCallback(AvatarChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        AvatarApi.load(response, new AvatarApi.AvatarListener() {
            @Override
            public void onAvatar(Bitmap bitmap) {
                AvatarChangeActivity.getAvatarImage(activity).setImageBitmap(bitmap);
            }
        });
    }
}
