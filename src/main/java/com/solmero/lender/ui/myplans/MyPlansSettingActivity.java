/*
 * Holds one switch for a profile setting. On start the loading view is hidden, the current value
 * is requested with AssetsRequest, and SettingLoadCallback gets the loading view. Changes go out
 * through updateSetting as a ProfileUpdateRequest whose callback receives the requested value. The
 * static accessors let the callbacks and SettingCheckListener reach the switch.
 */
package com.solmero.lender.ui.myplans;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.ApiRequest;
import unnamed.AssetsRequest;
import unnamed.ProfileUpdateRequest;
import unnamed.SettingCheckListener;
import unnamed.SettingLoadCallback;
import unnamed.SettingUpdateCallback;

public class MyPlansSettingActivity extends BaseFragmentActivity {
    @Res(R.id.show_on)
    private Switch onOff;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myplans_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        View loadingView = findViewById(R.id.loading_view);
        loadingView.setVisibility(View.GONE);
        setTitleBarEnabled(true);
        sendRequest(new AssetsRequest(), new SettingLoadCallback(this, loadingView));
        // The check listener is attached after the load request is sent.
        onOff.setOnCheckedChangeListener(new SettingCheckListener(this));
    }

    @Override
    protected boolean onApiResponse(APIResponse<? extends JSONDeserializable> res) {
        // Any response for the profile-update path that reaches this handler flips the switch to
        // the opposite of its current state before the base handling.
        if(res.getParser().getPath().equals("api/v2/user/profile/update")){
            onOff.setChecked(!onOff.isChecked());
        }
        return super.onApiResponse(res);
    }

    private void updateSetting(boolean checked) {
        ApiRequest request = new ProfileUpdateRequest(checked);
        // The callback gets the requested value as well as the activity.
        sendRequest(request, new SettingUpdateCallback(this, checked));
    }

    /** Lets the callbacks and the switch listener reach the switch and send a change. */
    public static Switch getSwitch(MyPlansSettingActivity activity) {
        return activity.onOff;
    }

    public static void updateSetting(MyPlansSettingActivity activity, boolean checked) {
        activity.updateSetting(checked);
    }
}
