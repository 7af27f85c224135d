/*
 * Shows two password entries: the trade-password item always opens its screen, while the
 * change-password item first needs a stored user profile. init sends a trade-status request as
 * soon as the fragment is set up. The profile and two flags are shared state written only by
 * setProfile and read by onClick on later taps.
 */
package com.solmero.lender.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.ui.account.SetTradePasswordActivity;
import com.solmero.lender.ui.widget.SettingsItem;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AssetsRequest;
import unnamed.ProfileResponseListener;
import unnamed.TradeStatusListener;
import unnamed.TradeStatusRequest;

public class SettingsManagePasswordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Item修改密码.
     */
    @Res(R.id.si_change_password)
    private SettingsItem siChangePassword;

    /**
     * Item交易密码.
     */
    @Res(R.id.setting_siTradeKey)
    private SettingsItem siTradeKey;

    /**
     * 当前用户的信息.
     */
    private UserProfile userProfile;

    /**
     * 用于标记账户旧密码是否已经设置.
     */
    private boolean passwordSet;

    /**
     * 是否已经设置登入密码.
     */
    private boolean landingPwdSet;

    @Override
    protected void init(Bundle savedInstanceState) {
        siChangePassword.setOnClickListener(this);
        siTradeKey.setOnClickListener(this);
        requestTradeStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_manage_password;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == siChangePassword) {
            // With no profile stored, the tap only starts a load; nothing navigates until
            // setProfile has run and the item is tapped again.
            if (userProfile == null) {
                loadProfile();
            } else {
                // setProfile is the only writer of both fields and always sets passwordSet to
                // true, so a non-null profile here means this branch opens the screen.
                if (passwordSet) {
                    Intent it = new Intent(getBaseActivity(), SettingPasswordActivity.class);
                    /**
                     * 登入密码已经设定.
                     */
                    it.putExtra("isLandingPwdSet", landingPwdSet);
                    startActivity(it);
                }
            }
        } else if (v == siTradeKey) {
            // Opens whatever the profile state is, with the title taken from trade_label.
            Intent it = new Intent(getBaseActivity(), SetTradePasswordActivity.class);
            it.putExtra("title", getString(R.string.trade_label));
            startActivity(it);
        }
    }

    /**
     * Uses the modal loading dialog, unlike requestTradeStatus, and hands the response to a
     * listener bound to this fragment.
     */
    private void loadProfile() {
        showLoadingDialog();
        AssetsRequest req = new AssetsRequest();
        ProfileResponseListener listener = new ProfileResponseListener(this);
        sendRequest(req, listener);
    }

    private void requestTradeStatus() {
        TradeStatusRequest request = new TradeStatusRequest();
        TradeStatusListener listener = new TradeStatusListener(this);
        showLoading(false);
        sendRequest(request, listener);
    }

    // Static accessor for the profile callback.

    public static void setProfile(SettingsManagePasswordFragment fragment, UserProfile profile, boolean landingPwdSet) {
        // Static with an explicit fragment parameter, so code outside the class can write the
        // private fields. passwordSet becomes true whatever the arguments are. A null profile
        // leaves the next tap loading again.
        fragment.userProfile = profile;
        fragment.passwordSet = true;
        fragment.landingPwdSet = landingPwdSet;
    }
}
