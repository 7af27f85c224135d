/*
 * Hands each response to AvatarApi.load. For each bitmap the listener receives, the personal
 * centre's avatar image is set and the same bitmap is passed to applyAvatarBackground.
 */
package unnamed;

import android.graphics.Bitmap;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.personalcenter.PersonalCenterActivity;

/**
 * The user's avatar for the personal centre: it is shown, and blurred behind the header.
 */
public final class ConfigCallback implements ResponseCallback<RawContent> {
    private final PersonalCenterActivity activity;

    public ConfigCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        // The response is not read here; turning it into a bitmap is left to AvatarApi.
        AvatarApi.load(response, new AvatarApi.AvatarListener() {
            @Override
            public void onAvatar(Bitmap bitmap) {
                PersonalCenterActivity.getImgAvatar(activity).setImageBitmap(bitmap);
                PersonalCenterActivity.applyAvatarBackground(activity, bitmap);
            }
        });
    }
}
