/*
 * Shows the account settings: the bound phone number, an id-card entry and a switch. The profile
 * is requested in onInit and again on every onResume. applyProfile updates the phone text and the
 * verification flags, and applyProfileFor exposes it to outside classes. startBindCall reads those
 * flags to pick which binding screen to open. It therefore relies on a profile having been
 * applied, or it sees the defaults: not verified, no card, no password.
 */
package com.solmero.lender.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.widget.slipButton.SlipButton;

import unnamed.CardClickListener;
import unnamed.ConfirmDialog;
import unnamed.PhoneClickListener;
import unnamed.ProfileCallback;
import unnamed.ProfileRequest;
import unnamed.SwitchListener;
import unnamed.UnbindCancelListener;
import unnamed.UnbindConfirmListener;

public class SettingAccountActivity extends BaseFragmentActivity {

    private TextView phoneText = null;
    private boolean mobilePhoneVerified = false;
    private boolean idCardVerified = false;
    private SlipButton switchButton = null;
    /**
     * This is a boxed Boolean, and isLandingPwdSet returns it unchanged.
     */
    private Boolean landingPwdSet = false;
 
    // 供回调类访问的静态方法
    public static void startBindCallFor(SettingAccountActivity activity) {
        activity.startBindCall();
    }

    public static void applyProfileFor(SettingAccountActivity activity, GetProfileContent content) {
        activity.applyProfile(content);
    }

    public static boolean isMobilePhoneVerified(SettingAccountActivity activity) {
        return activity.mobilePhoneVerified;
    }

    public static Boolean isLandingPwdSet(SettingAccountActivity activity) {
        return activity.landingPwdSet;
    }

    /**
     * 界面初始化
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {

        phoneText = (TextView) findViewById(R.id.phone_text);
        switchButton = (SlipButton) findViewById(R.id.switch_btn);

        //phone 的控制
        ((RelativeLayout) findViewById(R.id.activity_setting_phone))
                .setOnClickListener(new PhoneClickListener(this));
        //id 的控制
        ((RelativeLayout) findViewById(R.id.activity_setting_id_card))
                .setOnClickListener(new CardClickListener(this));
        // 设置按钮默认值
        switchButton.setSwitchState(true);
        switchButton.setOnSwitchListener(new SwitchListener(this));

        setTitle(R.string.setting_account_title);
        loadProfile();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_account;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items means the activity adds no menu entries.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting the profile again on resume lets changes made on other screens, such as the
        // bind screens, show up here.
        loadProfile();
    }

    public void onRefreshDone() {
    }

    public void onBindPhoneDismissed() {
    }

    /**
     * Cancel is the primary button and unbind the secondary one. Each listener receives the dialog
     * along with the activity.
     */
    public void showUnbindDialog() {
        ConfirmDialog mDialog = new ConfirmDialog(this);
        mDialog.setTitle(R.string.unbind_dialog_title);
        mDialog.setMessage(R.string.unbind_dialog_text);
        mDialog.setPrimaryButton(getString(R.string.unbind_dialog_cancel),
                new UnbindCancelListener(this, mDialog));

        mDialog.setSecondaryButton(getString(R.string.unbind_dialog_unbind),
                new UnbindConfirmListener(this, mDialog));

        mDialog.show();
    }




    /**
     * 拉取档案信息
     */
    private void loadProfile() {

        showLoading(false);
        ProfileRequest mProfileRequest = new ProfileRequest();
        sendRequest(mProfileRequest, new ProfileCallback(this));
    }

    /**
     * idCardVerified is set here from each profile, so a later profile with an empty id card
     * clears it.
     */
    private void applyProfile(GetProfileContent mProfileContent) {
        // 判断手机是否验证
        if (mProfileContent.getIsMobilePhoneVerified()) {
            // When the phone is verified, the number itself is shown. startBindCall later sends
            // this same text as callNumber.
            phoneText.setText(mProfileContent.getMobilePhone());
        } else {
            phoneText.setText(R.string.setting_account_bind_phone_text);

        }
        // 手机是否验证
        mobilePhoneVerified = mProfileContent.getIsMobilePhoneVerified();
        // 密码是否设置
        landingPwdSet = mProfileContent.getIsLandingPwdSet();
      // 身份证是否验证
        idCardVerified = mProfileContent.getIdCard().length() != 0;
    }

    private void startBindCall(){
        Intent intent = null;
        // A verified phone opens the rebind screen with the current number and card status.
        // Otherwise the new-binding screen opens with no extras.
        if (mobilePhoneVerified) {
            intent = new Intent(SettingAccountActivity.this,
                    SettingBindCallActivity.class);
            // getText returns a CharSequence, so the extra is stored with the CharSequence
            // overload, not as a String.
            intent.putExtra("callNumber", phoneText.getText());
            intent.putExtra("cardVerify", idCardVerified);

        } else {
            intent = new Intent(SettingAccountActivity.this,
                    SettingBindNewCallActivity.class);

        }
        startActivity(intent);
    }

}
