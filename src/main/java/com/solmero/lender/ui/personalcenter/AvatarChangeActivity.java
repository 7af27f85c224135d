/*
 * Shows the user's current avatar and lets them replace it. Tapping the settings row opens
 * AvatarOptionActivity. After cropping, AvatarCutActivity starts this activity again with the
 * "avartarCutted" extra and the file URI. onNewIntent then compresses that file and uploads it.
 * The load and upload callbacks get this activity and reach the avatar view through
 * getAvatarImage.
 */
package com.solmero.lender.ui.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.widgets.RoundedImageView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

import unnamed.AvatarApi;
import unnamed.AvatarLoadCallback;
import unnamed.AvatarUploadCallback;
import unnamed.ImageUtils;

public class AvatarChangeActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Res(R.id.personal_avatar_cell)
    private RoundedImageView imgAvatar;
    @Res(R.id.avatar_setting_lay)
    private View layAvatarChange;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avatar_change;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        layAvatarChange.setOnClickListener(this);
        setTitle(getString(R.string.personalcenter_avatar_title));
        loadAvatar();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // first started the activity.
        setIntent(intent);
        // The flag is set only when the cropped file exists, and then the data URI holds its path.
        if (intent.getBooleanExtra("avartarCutted", false)) {
            uploadAvatar(intent.getData().getPath());
        }
    }

    private void loadAvatar() {
        sendRequest(AvatarApi.getAvatar(), new AvatarLoadCallback(this));
    }

    private void uploadAvatar(String filePath) {
        File avatarFile = new File(filePath);
        // The loading indicator is shown before compression and the upload request. The upload
        // callback also gets the File for that path.
        showLoading(true);
        ImageUtils.compressImage(filePath, 2048.0F);
        sendRequest(AvatarApi.upload(filePath), new AvatarUploadCallback(this, avatarFile));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.avatar_setting_lay) {
            Intent intent = new Intent(this, AvatarOptionActivity.class);
            startActivity(intent);
        }
    }

    /**
     * get the avatar image view, because other class need use it.
     *
     * @return RoundedImageView, which is the image view of avatar.
     */
    public static RoundedImageView getAvatarImage(AvatarChangeActivity activity) {
        // Static accessor so the avatar callbacks can update this private view.
        return activity.imgAvatar;
    }
}
