/*
 * Builds the settings page and sends each item tap to a screen, a dialog or a network request.
 * init makes this fragment the click listener of every item and registers it for broadcasts. It
 * then fills in the login state, the server label and the version name, and onPageResume refreshes
 * the gesture-password state. Login and logout broadcasts re-run updateLoginState. handleResponse
 * closes the loading dialog for update-check and profile responses and returns true only for the
 * update check.
 */
package com.solmero.lender.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.APIResponse.ResultCode;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.net.URLChooser;
import com.solmero.lender.net.URLChooser.BaseURLType;
import com.solmero.lender.ui.settings.feedback.ContactUsActivity;
import com.solmero.lender.ui.settings.protection.ProtectionListActivity;
import com.solmero.lender.ui.widget.SettingsItem;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AppInfo;
import unnamed.AppVersionRequest;
import unnamed.BroadcastHandler;
import unnamed.CheckUpdateListener;
import unnamed.ConfirmDialog;
import unnamed.LogoutListener;
import unnamed.LogoutRequest;
import unnamed.PageTrack;
import unnamed.ServerChangeListener;
import unnamed.ServerDialogConfirmListener;
import unnamed.SessionManager;
import unnamed.ShareContent;
import unnamed.ShareHelper;
import unnamed.ToastUtils2;
import unnamed.UrlBuilder;

/**
 * <p>
 * 设置.
 * </p>
 */
@PageTrack(name = "SettingsPageFragment")
public class SettingsPageFragment extends
        BaseFragment implements BroadcastHandler, View.OnClickListener {
    /**
     * 手势密码的Item.
     */
    @Res(R.id.si_manage_gesture)
    private SettingsItem siGesture;

    /**
     * 登录密码Item.
     */
    @Res(R.id.si_manage_password)
    private SettingsItem siManagePassword;

    /**
     * Hidden in init when AppInfo.isCheckUpdateDisabled() is true; its description holds the app
     * version name.
     */
    @Res(R.id.si_check_update)
    private SettingsItem siCheckUpdate;
    /**
     * init sets this item GONE unconditionally, after attaching its click listener.
     */
    @Res(R.id.si_select_server)
    private SettingsItem siSelectServer;

    /**
     * 评论我们.
     */
    @Res(R.id.setting_siComment)
    private SettingsItem siComment;

    /**
     * 邀请好友.
     */
    @Res(R.id.setting_siInvite)
    private SettingsItem siInvite;

    /**
     * 意见反馈.
     */
    @Res(R.id.setting_feedback)
    private SettingsItem siFeedback;

    /**
     * 关于我们.
     */
    @Res(R.id.setting_about)
    private SettingsItem siAbout;

    /**
     * 帮助中心.
     */
    @Res(R.id.setting_help)
    private SettingsItem siHelper;

    /**
     * 联系我们.
     */
    @Res(R.id.setting_contact)
    private SettingsItem siContactUs;

    /**
     * 退出按钮.
     */
    @Res(R.id.logout_btn)
    private View btnLogout;
    /**
     * 已经登入的时候显示的布局.
     */
    @Res(R.id.logedin_layout)
    private View layoutLogedin;

    /**
     * 创建一个SettingsPageFragment.
     */
    public SettingsPageFragment() {
        // Asks for options-menu callbacks from construction, before the fragment is attached.
        setHasOptionsMenu(true);
    }

    /**
     * 根据登入的信息
     * 更新界面.
     */
    private void updateLoginState() {
        // The logged-in layout and the logout button are always shown or hidden together; this
        // runs from init and on each login or logout broadcast.
        if (SessionManager.getInstance().isLoggedIn()) {
            layoutLogedin.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.VISIBLE);
        } else {
            layoutLogedin.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新当前服务器地址.
     */
    private void updateServerDescription() {
        // A base URL type outside these five leaves the previous description in place.
        if (URLChooser.BaseURLType.Development == URLChooser.getBaseURLType()) {
            siSelectServer.setDescription(R.string.settings_server_develop);
        } else if (URLChooser.BaseURLType.Product == URLChooser.getBaseURLType()) {
            siSelectServer.setDescription(R.string.settings_server_product);
        } else if (URLChooser.BaseURLType.Demo == URLChooser.getBaseURLType()) {
            siSelectServer.setDescription(R.string.settings_server_demo);
        } else if (URLChooser.BaseURLType.WwwDemo == URLChooser.getBaseURLType()) {
            siSelectServer.setDescription(R.string.settings_server_wwwdemo);
        } else if (URLChooser.BaseURLType.WwwDev == URLChooser.getBaseURLType()) {
            siSelectServer.setDescription(R.string.settings_server_wwwdev);
        }
    }

    /**
     * 服务器地址选择对话框.
     */
    private void showServerDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        View serverTypeView = LayoutInflater.from(getActivity()).inflate(R.layout.settings_select_server_dialog, null);
        final RadioGroup radioGroup = (RadioGroup) findView(serverTypeView, R.id.server_rg);
        // Pre-checks the radio button that matches the current base URL type; any other type
        // leaves none checked.
        BaseURLType type = URLChooser.getBaseURLType();
        if (type == BaseURLType.Development) {
            radioGroup.check(R.id.server_develop);
        } else if (type == BaseURLType.Product) {
            radioGroup.check(R.id.server_product);
        } else if (type == BaseURLType.Demo) {
            radioGroup.check(R.id.server_demo);
        } else if (type == BaseURLType.WwwDemo) {
            radioGroup.check(R.id.server_wwwdemo);
        } else if (type == BaseURLType.WwwDev) {
            radioGroup.check(R.id.server_wwwdev);
        }
        // Both listeners are given this fragment and the same dialog instance.
        radioGroup.setOnCheckedChangeListener(new ServerChangeListener(this, dialog));
        dialog.setPositiveButton(getString(R.string.btn_ok), new ServerDialogConfirmListener(this, dialog));
        dialog.setTitle(R.string.diaglog_title_hint);
        dialog.setCustomView(serverTypeView);
        dialog.show();
    }

    /**
     * 退出登录.
     */
    private void logout() {
        // Uses showProgressDialog, not the loading dialog that handleResponse dismisses;
        // LogoutListener handles the result.
        showProgressDialog();
        LogoutListener loginListener = new LogoutListener(this);
        LogoutRequest request = new LogoutRequest();
        sendRequest(request, loginListener);
    }

    /**
     * Checks the update.
     */
    private void checkUpdate() {
        // The loading dialog shown here is closed in handleResponse when the version response
        // arrives with any result other than NoConnection.
        showLoadingDialog();
        AppVersionRequest request = new AppVersionRequest();
        CheckUpdateListener updateListener = new CheckUpdateListener(this);
        sendRequest(request, updateListener);
    }

    /**
     * 打开联系我们的界面.
     */
    private void openContactUs() {
        Intent it = new Intent(getActivity(), ContactUsActivity.class);
        startActivity(it);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the login and logout actions refresh the view; any other action received here is
        // ignored.
        if ("solmero.com.action.LOGIN".equals(intent.getAction())
                || "solmero.com.action.LOGOUT".equals(intent.getAction())) {
            updateLoginState();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        siGesture.setOnClickListener(this);
        siManagePassword.setOnClickListener(this);
        siSelectServer.setOnClickListener(this);
        siCheckUpdate.setOnClickListener(this);
        siComment.setOnClickListener(this);
        siInvite.setOnClickListener(this);
        siFeedback.setOnClickListener(this);
        siAbout.setOnClickListener(this);
        siHelper.setOnClickListener(this);
        siContactUs.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        if(AppInfo.isCheckUpdateDisabled()) {
            siCheckUpdate.setVisibility(View.GONE);
        }
        siSelectServer.setVisibility(View.GONE);
        // Registering before updateLoginState means any login or logout broadcast received from
        // then on refreshes the view.
        registerBroadcast(this, this);
        updateLoginState();
        updateServerDescription();
        // String.format with %s turns a null version name into the text "null" rather than passing
        // null to setDescription.
        siCheckUpdate.setDescription(String.format("%s", AppInfo.getVersionName(getActivity())));
    }

    @Override
    public boolean handleResponse(APIResponse<? extends JSONDeserializable> response) {
        // A null response, or one with ResultCode.NoConnection, matches neither branch and returns
        // false without dismissing the dialog. Example: a version response carrying a server error
        // code still closes the dialog and shows the latest-version toast.
        if (response != null && response.getParser().getPath().equals(AppVersionRequest.API_PATH)
                && response.getResultCode() != ResultCode.NoConnection) {
            dismissLoadingDialog();
            ToastUtils2.show(getActivity(), R.string.tips_lastest_version);
            return true;
        } else if (response != null && response.getParser().getPath().equals("api/v2/user/profile")
                && response.getResultCode() != ResultCode.NoConnection) {
            // Profile responses close the dialog but return false, so the response is not reported
            // as consumed.
            dismissLoadingDialog();
            return false;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_setting_main;
    }

    @Override
    protected int getTitleId() {
        return R.string.setting_title;
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Runs on every resume, so a gesture-password change made in ProtectionListActivity shows
        // when the user returns.
        if (RequestUtils.hasGesturePassword()) {
            siGesture.setDescription(R.string.state_set);
            siGesture.setImgDescriptionLIcon(R.drawable.green_round_btn_bg);
        } else {
            siGesture.setDescription(R.string.state_not_set);
            siGesture.setImgDescriptionLIcon(R.drawable.grey_round_btn_bg);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == siManagePassword) {
            // The screen to show is passed to BlankActivity as layoutId and title extras, the same
            // way as in the About branch.
            Intent it = new Intent(getBaseActivity(), BlankActivity.class);
            it.putExtra("layoutId", R.layout.layout_manage_password);
            it.putExtra("title", getString(R.string.setting_manage_password));
            startActivity(it);
        } else if (v == siGesture) {
            Intent it = new Intent(getActivity(), ProtectionListActivity.class);
            it.putExtra("nothing", true);
            startActivity(it);
        } else if (v == siSelectServer) {
            showServerDialog();
        } else if (v == siCheckUpdate) {
            checkUpdate();
        } else if (v == siComment) {
            // 评论我们暂无操作.
        } else if (v == siInvite) {
            // The share tap is tracked before the share content is built and handed to
            // ShareHelper.
            EventsUtils.trackClick(EventsUtils.EventClicks.SHARE_SOLMERO);
            ShareContent shareContent = new ShareContent();
            shareContent.title = getString(R.string.share_lender_title);
            shareContent.text = getString(R.string.share_lender_body);
            shareContent.url = "https://www.lender.example/";
            ShareHelper.share(getBaseActivity(), shareContent);
        } else if (v == siFeedback) {
            // Feedback opens ContactUsActivity, while the contact item below opens the separate
            // SettingsContactUsActivity.
            openContactUs();
        } else if (v == siAbout) {
            EventsUtils.trackClick(EventsUtils.EventClicks.ABOUT);
            Intent it = new Intent(getActivity(), BlankActivity.class);
            it.putExtra("layoutId", R.layout.settings_about_us_content);
            it.putExtra("title", getString(R.string.title_about_us));
            startActivity(it);
        } else if (v == siHelper) {
            EventsUtils.trackClick(EventsUtils.EventClicks.HELPER);
            // The help-centre address goes through UrlBuilder.build before WebViewActivity opens
            // it under the helper title.
            WebViewActivity.open(getActivity(), UrlBuilder.build("http://www.lender.example/h5/help-center"), getString(R.string.title_helper), false);
        } else if (v == siContactUs) {
            Intent it = new Intent(getActivity(), SettingsContactUsActivity.class);
            startActivity(it);
        } else if (v == btnLogout) {
            // The page's login-state views change only when updateLoginState runs, from init or a
            // logout broadcast.
            logout();
        }
    }
}
