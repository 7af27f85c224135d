/*
 * Hosts the app's main screen. Init checks for an upgrade, restores a token login for the
 * "tokenLogin" action, registers push and broadcast handling, starts the ConvMobi SDK, asks for
 * missing permissions on API 23 and up, and loads home data. Login and logout broadcasts, onResume
 * and activity results send requests for assets, the account session and account info. The public
 * static helpers let other classes run the private steps (login completion, upgrade dialog and
 * download, account and real-name loading) on a given instance. State shared between these paths
 * includes the double-press exit flag, the pending token-login flag, and the upgrade download id
 * with its completion receiver.
 */
package com.solmero.lender.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.admaster.square.api.ConvMobiSDK;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.net.api_nb.content.UpgradeInfoContent;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.register.RegistGuidelineDialogActivity;
import com.solmero.lender.ui.account.register.RegistRealNameActivity;
import com.solmero.lender.ui.account.safe.RequestChangeGesturePasswordActivity;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.AccountInfoCallback;
import unnamed.AccountInfoRequest;
import unnamed.AccountSessionRequest;
import unnamed.ActionUtils;
import unnamed.AgreementListener;
import unnamed.AnalyticsTracker;
import unnamed.ApkDownloader;
import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.AppVersionRequest;
import unnamed.AssetsCallback;
import unnamed.AssetsRequest;
import unnamed.BroadcastHandler;
import unnamed.ConfirmDialogs;
import unnamed.CredentialLoginCallback;
import unnamed.CredentialLoginRequest;
import unnamed.DeviceState;
import unnamed.DownloadCompleteReceiver;
import unnamed.ExitDelayTask;
import unnamed.GesturePasswordManager;
import unnamed.GestureSessionCallback;
import unnamed.HomeDataRequest;
import unnamed.LoginStatus;
import unnamed.MainNavigator;
import unnamed.PermissionDialogListener;
import unnamed.PushAliasCallback;
import unnamed.PushSession;
import unnamed.RealNameCallback;
import unnamed.RealNameRequest;
import unnamed.RequestCodes;
import unnamed.ResponseCallback;
import unnamed.SessionManager;
import com.solmero.android.util.extra.StringUtils;
import unnamed.ToastUtils2;
import unnamed.UpgradeDialog;
import unnamed.UpgradeDialogListener;
import unnamed.UpgradeInfoProvider;
import unnamed.VersionCheckListener;

public class MainActivity extends BaseFragmentActivity implements BroadcastHandler {
    /**
     * Static initializers run in source order, so RequestCodes.next() hands out login, then
     * permissions, then register (declared further down).
     */
    private static final int REQUEST_LOGIN = RequestCodes.next();
    private static final int REQUEST_PERMISSIONS = RequestCodes.next();
    /**
     * True only when the activity was recreated from saved state; restoreTokenLogin reads it and
     * clears it after opening the gesture unlock screen.
     */
    private boolean tokenLoginPending;

    /**
     * Set by the first back press; ExitDelayTask gets this activity, and setExitPending lets other
     * classes change the flag.
     */
    private boolean exitPending = false;

    /**
     * Id returned by ApkDownloader.download; 0 is treated as a failed start, and getDownloadId
     * exposes it to other classes.
     */
    private long downloadId;

    /**
     * Non-null only while registered for ACTION_DOWNLOAD_COMPLETE; onDestroy unregisters it and
     * sets it back to null.
     */
    private BroadcastReceiver downloadReceiver;

    private static final int REQUEST_REGISTER = RequestCodes.next();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean handleResponseError(APIResponse<?> r) {
        // Token-login failures go to handleConnectionError and count as handled; version-check
        // failures are handled by returning true with no action; everything else goes to the base
        // class.
        if (r.getRequest().getUrl().equals("api/v2/users/login/token")) {
            handleConnectionError(r);
            return true;
        } else if (r.getRequest().getUrl().equals(AppVersionRequest.API_PATH)) {
            return true;
        }
        return super.handleResponseError(r);
    }

    @Override
    protected void init(Bundle state) {
        SessionManager.setMainActivityRunning(true);
        setBackEnabled(false);
        // A non-null saved state means the activity was recreated, which changes how
        // restoreTokenLogin acts when there is no gesture key.
        tokenLoginPending = state != null;
        checkPendingUpdate();
        if ("tokenLogin".equals(getIntent().getAction())) {
            restoreTokenLogin();
        }

        EventsUtils.init();
        registerPush();
        registerBroadcastHandler(this, this);
        ConvMobiSDK.setDebugMode(false);
        ConvMobiSDK.initial(this,
                "YOUR_CONVMOBI_APP_ID",
                AppInfo.getChannel());
        // requestPhonePermissions relies on checkSelfPermission and requestPermissions, which
        // exist only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPhonePermissions();
        }

        loadHomeData();

    }


    /**
     * Load home page data.
     */
    private void loadHomeData() {
        // No callback is given, so this class does nothing with the home data response.
        sendRequest(new HomeDataRequest(), (ResponseCallback) null);
    }


    @Override
    public void onBackPressed() {
        // Double press to exit: the first press sets the flag, shows a toast and posts
        // ExitDelayTask for 2000 ms. A second press while the flag is still set ends the session,
        // turns analytics off and finishes.
        if (exitPending) {
            SessionManager.getInstance().onExit();
            AnalyticsTracker.setActive(false);
            finish();
        } else {
            exitPending = true;
            ToastUtils2.show(MainActivity.this, R.string.exit_ensure);
            new Handler().postDelayed(new ExitDelayTask(this), 2000);
        }
    }


    @Override
    protected void onDestroy() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so only a registered receiver is removed.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        SessionManager.setMainActivityRunning(false);
        ConvMobiSDK.onDestroy();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful token login loads assets and skips super; every other result, including a
        // failed login, goes through the register check and then super.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            loadUserAssets();
        } else {
            if (REQUEST_REGISTER == requestCode) {
                if (Activity.RESULT_OK == resultCode) {
                    // After the registration guideline returns OK, real-name registration opens;
                    // any other result runs ActionUtils with a null second argument.
                    RegistRealNameActivity.start(this);
                } else {
                    new ActionUtils(MainActivity.this, null).run();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // ACTION_RESTART finishes this instance and then opens MainActivity again, so a fresh
        // instance runs init.
        if ("solmero.com.ACTION_UPGRADE".equals(intent.getAction())) {
            maybeShowUpgradeDialog(UpgradeInfoProvider.getUpgradeInfo());
        } else if ("tokenLogin".equals(intent.getAction())) {
            restoreTokenLogin();
        } else if ("logoutStatus".equals(intent.getAction())) {
            MainNavigator.handleLogoutStatus(this);
        } else if ("solmero.com.ACTION_OPEN_PAGE".equals(intent.getAction())) {
            String pageName = intent.getStringExtra("pageName");
            if (!StringUtils.isEmpty(pageName)) {
                // pageName must be a MainTab constant name spelled exactly, such as "Mine" or
                // "Discovery".
                MainTab tab = MainTab.valueOf(pageName);
                if (tab != null) {
                    MainNavigator.openTab(this, tab);
                }
            }
        } else if ("solmero.com.ACTION_RESTART".equals(intent.getAction())) {
            finish();
            openActivity(MainActivity.class);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Invest events reload assets unless the event is the invest_quota one. A login runs
        // ActionUtils unless it came straight from registration, and the push session is refreshed
        // on every login.
        if ("solmero.com.action.UPDATE_INVEST_EVENT".equals(intent.getAction())) {
            if (!"dr://solmero.com/invest_quota".equals(intent.getStringExtra("event"))) {
                loadUserAssets();
            }
        } else if ("solmero.com.action.LOGIN".equals(intent.getAction())) {
            if (!"_login_since_register".equals(intent.getStringExtra("event"))) {
                new ActionUtils(MainActivity.this, null).run();
            }
            PushSession.getInstance().refresh();
        }
        // Login and logout both force a session request, with the action string passed on as the
        // session status.
        if ("solmero.com.action.LOGOUT".equals(intent.getAction()) ||
                "solmero.com.action.LOGIN".equals(intent.getAction())) {
            refreshOnSessionChange(true, intent.getAction());
        }
    }

    public static void ignoreApiResponse(APIResponse response) {
        ignoreResponse(response);
    }

    private static void ignoreResponse(APIResponse r) {
        // Do nothing.
    }

    @Override
    public void onResume() {
        // Assets reload on every resume while logged in, unless DeviceState reports the device as
        // suspended.
        if (SessionManager.getInstance().isLoggedIn() && !DeviceState.isSuspended()) {
            loadUserAssets();
        }

        if (RequestUtils.needsGestureChange(this)) {
            openChangeGesturePassword();
        }
        // Not forced here, so a session request is sent only when LoginStatus reports that the
        // login state changed.
        refreshOnSessionChange(false, null);

        SharedPreferences preferences = AppPreferences.getPreferences();
        // The guideline flag fires once: it is removed before the dialog starts, so later resumes
        // skip it, and the dialog's result returns under REQUEST_REGISTER.
        if (preferences.getBoolean("_show_register_guideline", false)) {
            preferences.edit().remove("_show_register_guideline").apply();
            RegistGuidelineDialogActivity.start(this, REQUEST_REGISTER);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        RequestUtils.onStop(this);
    }

    public static void refreshAccountInfo(MainActivity activity) {
        activity.loadAccountInfo();
    }

    public static void applyRegistrationStatus(MainActivity activity, APIResponse apiResponse) {
        activity.applyRegistrationResponse(apiResponse);
    }

    public static void showUpgradeDialog(MainActivity activity, UpgradeInfoContent info) {
        activity.maybeShowUpgradeDialog(info);
    }

    public static void downloadUpgrade(MainActivity activity, String urlBase, UpgradeInfoContent info) {
        activity.startUpgradeDownload(urlBase, info);
    }


    private void maybeShowUpgradeDialog(UpgradeInfoContent info) {
        // The dialog needs a newer offered version that also differs from the stored "skipVersion"
        // (0 when unset). For example, with version 40 installed and 42 offered, a skipVersion of
        // 42 hides the dialog and 41 shows it.
        if (info != null
                && AppInfo.getVersionCode(MainActivity.this) < info.getVersionCode()) {
            int ignoredVersionCode = AppPreferences.getPreferences().getInt("skipVersion", 0);
            if (ignoredVersionCode != info.getVersionCode()) {
                UpgradeDialog dialog = new UpgradeDialog(this, info, new UpgradeDialogListener(this, info));
                dialog.show();
            }
        }
    }

    private void startUpgradeDownload(String urlBase, UpgradeInfoContent info) {
        // If this same version was already downloaded, installing it comes first. A false result
        // resets the stored version to 0 and a fresh download follows; an exception shows a toast
        // and stops.
        int versionCode = SessionManager.getInstance().getDownloadedVersionCode();
        if (versionCode == info.getVersionCode()) {
            try {
                boolean result = ApkDownloader.installDownloadedApk(MainActivity.this);
                if (result) {
                    return;
                } else {
                    SessionManager.getInstance().setDownloadedVersionCode(0);
                }
            } catch (Exception e) {
                showToast(getResources().getString(R.string.latest_apk_file_is_not_exist));
                return;
            }
        }
        downloadId = ApkDownloader.download(MainActivity.this, urlBase, info.getVersion());
        // Zero from the downloader is the failure signal; any other id means the download runs in
        // the background.
        if (downloadId == 0) {
            showToast(getResources().getString(R.string.apk_download_fail));
        } else {
            ToastUtils2.show(MainActivity.this, R.string.apk_download_background);
            // The receiver is created only once, so a later download in the same activity keeps
            // the receiver built with the first info.
            if (downloadReceiver == null) {
                downloadReceiver = new DownloadCompleteReceiver(this, info);
                registerReceiver(downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private void loginWithCredentials(String username, String password) {
        CredentialLoginCallback callback = new CredentialLoginCallback(this);
        sendRequest(new CredentialLoginRequest(username, password), callback);
    }

    @TargetApi(23)
    private void addPermissionIfMissing(String permission, ArrayList<String> missing) {
        // checkSelfPermission is an API 23 method, hence @TargetApi; callers keep to that level.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            missing.add(permission);
        }
    }

    private void refreshOnSessionChange(boolean forceLoadAccountInfo, String sessionStatus) {
        // only do it when login state have changed.
        if (LoginStatus.getInstance().isLoginStateChanged() || forceLoadAccountInfo) {
            sendRequest(new AccountSessionRequest(),
                    new GestureSessionCallback(this, sessionStatus));

        }
    }

    public static boolean setExitPending(MainActivity activity, boolean backPressed) {
        // Writes the flag on the given instance and returns the new value.
        activity.exitPending = backPressed;
        return activity.exitPending;
    }

    public static long getDownloadId(MainActivity activity) {
        return activity.downloadId;
    }

    private void handleConnectionError(APIResponse<?> apiResponse) {
        // With no connection, the app is marked offline and continues as logged in locally; any
        // other failure sends the user to the login screen.
        if (apiResponse.getResultCode() == APIResponse.ResultCode.NoConnection) {
            RequestUtils.markOffline(this);
            onLoginSuccess();
        } else {
            openLoginScreen();
        }
    }

    private void applyRegistrationResponse(APIResponse r) {
        JSONObject content = r.getJson();
        if (content != null) {
            // optBoolean gives false when the key is missing, so a response without
            // "registrationAgreementStatus" leads to the agreement dialog being shown.
            showAgreementDialog(content.optBoolean("registrationAgreementStatus"));
        }
    }

    private void showAgreementDialog(boolean status) {
        // 只有在实名后才显示这个弹框.
        if (UserProfileUtils.getInstance().getUserProfile() != null
                && !TextUtils.isEmpty(UserProfileUtils.getInstance().getUserProfile().getRealName())) {
            if (!status) {
                ConfirmDialogs.show(this, getString(R.string.agreement_update),
                        getString(R.string.content_of_update), getString(R.string.lbl_confirm),
                        null, new AgreementListener(this));
            }
        }

    }

    public static void completeLogin(MainActivity activity) {
        activity.onLoginSuccess();
    }

    public static void loadRealNameInfoFor(MainActivity activity) {
        activity.loadRealNameInfo();
    }

    private void checkPendingUpdate() {
        if (!AppInfo.isUpdateCheckDisabled()) {
            // The version check runs from init unless AppInfo disables it; its errors are dropped
            // in handleResponseError.
            sendRequest(new AppVersionRequest(), new VersionCheckListener(this));
        }
    }

    private void openChangeGesturePassword() {
        // The flag is cleared before the screen opens, so returning to this activity does not open
        // it again.
        RequestUtils.setNeedsGestureChange(this, false);
        Intent intent = new Intent(this, RequestChangeGesturePasswordActivity.class);
        startActivity(intent);
    }

    private void openLoginScreen() {
        ToastUtils2.show(this, R.string.run_background);
        Intent intent = new Intent(this, AccountLoginActivity.class);
        // The result comes back as REQUEST_LOGIN, and onActivityResult loads assets on RESULT_OK.
        intent.putExtra("requestToken", true);
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    private void restoreTokenLogin() {
        GesturePasswordManager mgr = GesturePasswordManager.getInstance();
        String gestureKey = mgr.getGestureKey();
        // With no gesture key, a recreated activity opens the unlock screen once; otherwise the
        // gesture data is cleared and login opens. With a key, it logs in using the key as
        // username and the stored token as password.
        if (gestureKey == null) {
            if (tokenLoginPending) {
                openActivity(UnlockGesturePasswordActivity.class);
                tokenLoginPending = false;
            } else {
                GesturePasswordManager.getInstance().clear();
                openLoginScreen();
            }
        } else {
            loginWithCredentials(gestureKey, UserProfileUtils.getInstance().getToken());
        }
    }

    private void onLoginSuccess() {
        // The session is marked logged in before the asset and account requests are sent.
        SessionManager.getInstance().onLogin();
        // Load user asset.
        loadUserAssets();
        loadAccountInfo();
        AnalyticsTracker.setActive(true);
    }

    private void registerPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.enable(new PushAliasCallback(this));
    }

    private void loadUserAssets() {
        sendRequest(new AssetsRequest(),
                new AssetsCallback(this));
    }

    @TargetApi(23)
    private void requestPhonePermissions() {
        // Five permissions are checked and only the missing ones are requested together; the
        // answer arrives in onRequestPermissionsResult.
        ArrayList<String> missing = new ArrayList<>();
        addPermissionIfMissing(Manifest.permission.READ_PHONE_STATE, missing);
        addPermissionIfMissing(Manifest.permission.CAMERA, missing);
        addPermissionIfMissing(Manifest.permission.ACCESS_COARSE_LOCATION, missing);
        addPermissionIfMissing(Manifest.permission.READ_EXTERNAL_STORAGE, missing);
        addPermissionIfMissing(Manifest.permission.WRITE_EXTERNAL_STORAGE, missing);
        if (missing.size() > 0) {
            requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
        }
    }


    private void loadAccountInfo() {
        // getUserProfile() is used directly, so this must only run once a user profile is loaded.
        sendRequest(new AccountInfoRequest(UserProfileUtils.getInstance().getUserProfile().getAid()), AccountInfoCallback.create(this));
    }


    private void loadRealNameInfo() {
        // Same precondition as loadAccountInfo: a loaded user profile supplies the aid.
        sendRequest(new RealNameRequest(UserProfileUtils.getInstance().getUserProfile().getAid()), RealNameCallback.create());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so any other result shows a single notice dialog and stops the
        // loop.
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != 0) {
                    showAlertDialog(getString(R.string.lbl_notice), getString(R.string.request_permissions), new PermissionDialogListener(this));
                    break;
                }
            }
        }
    }
}
