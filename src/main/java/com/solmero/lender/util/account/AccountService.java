/*
 * Background service that keeps the signed-in user in sync through the app event bus, from
 * onCreate until onDestroy. Login, unlock and reload actions fetch the user profile in a
 * background task. On success, onLoginSuccess stores the account in the system account store and
 * posts a login result. It then tags analytics and waits for a skin update check before posting
 * the loaded profile, while account status and VIP profile are fetched in separate tasks. Failed
 * unlocks, failed token logins and account switches log out and return to the home route. onBind
 * hands out the AccountAuthenticator binder, which ties the service to system accounts.
 */
package com.solmero.lender.util.account;

import android.accounts.Account;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.solmero.android.analytics2.DRAnalytics2;
import com.solmero.android.common.EventBus;
import com.solmero.android.network.NetworkClient;
import com.solmero.android.user.UserManager;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.credentials.AccessTokenEntity;
import com.solmero.lender.data.entity.credentials.UserProfileEntity;
import com.solmero.lender.data.entity.credentials.VipProfileEntity;
import com.solmero.lender.ui.model.Credentials;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.skin.service.skin.SkinManager;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.ui.presentation.usercenter.account.ClearTaskActivity;
import com.solmero.uibinder.TaskFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.growingio.android.sdk.agent.VdsAgent;

import okhttp3.HttpUrl;

/**
 * App 账户服务
 *
 */
public class AccountService extends Service {

    /**
     * One task factory builds every background load below; work lambdas produce values that the
     * result callbacks consume.
     */
    private TaskFactory binder = TaskFactory.create();

    public static Intent createIntent(Context context) {
        return new Intent(context, AccountService.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate so a destroyed service no longer receives bus
        // events.
        EventBus.unregister(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.register(this);

        // After a restart with a stored login, the saved cookies are put back into the network
        // client for the www host, so requests to that host carry the stored session again.
        if (AccountUtils.isLoggedIn()) {
            NetworkClient.getInstance().saveFromResponse(HttpUrl.parse(AppConfigurator
                    .getWwwEnvironment().getWwwHost()), AccountUtils.getCookies());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new authenticator is created for each bind.
        return new AccountAuthenticator(this).getIBinder();
    }

    @Subscribe
    public void onBroadcast(Intent intent) {
        // Switching on a null action throws NullPointerException, so every intent posted to the
        // bus needs an action. Actions not listed here are ignored.
        switch (intent.getAction()) {
            case "com.solmero.android.common.ACTION_LOGGED_OUT":
                AccountUtils.logout();
                break;

            // 锁屏操作成功，重新同步一下用户数据
            case "com.solmero.android.protection.ACTION_UNLOCK_GESTURE_SUCCESS":
            case "com.solmero.android.protection.ACTION_UNLOCK_FINGERPRINT_SUCCESS":
            case "com.solmero.android.common.ACTION_LOGGED_IN":
                // The sender tag may be null. It is passed unchanged into the From extra of the
                // profile-loaded event.
                String from = intent.getStringExtra("extra_send_from");
                reloadUserProfile(from);
                break;

            case "solmero.com.USER_PROFILE_RELOAD":
                // Explicit reload requests use a fixed sender tag instead of an extra.
                reloadUserProfile("reload_user_profile");
                break;

            case "com.solmero.android.protection.EVENT_TOKEN_LOGIN_FAILED":
            case "com.solmero.android.protection.ACTION_UNLOCK_FINGERPRINT_FAILED":
            case "com.solmero.android.protection.ACTION_UNLOCK_GESTURE_FAILED":
                AccountUtils.logout();
                // Logout runs before the screens change, so the home route opens without the old
                // login state.
                startActivity(ClearTaskActivity.createIntent(AccountService.this));
                RouteNavigator.navigate(this, "dr-lender://root/home", null);
                break;

            case "com.solmero.android.protection.ACTION_SWITCH_OTHER_ACCOUNT":
                AccountUtils.logout();
                startActivity(ClearTaskActivity.createIntent(AccountService.this));
                RouteNavigator.navigate(this, "dr-lender://root/home", null);
                Intent demon = AuthLoginDemonActivity.createIntent(this);
                // A Service context can only start an activity with FLAG_ACTIVITY_NEW_TASK;
                // without it, startActivity throws.
                demon.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(demon);
                break;
        }
    }

    /**
     * Runs as the result callback of reloadUserProfile, with the freshly loaded profile and the
     * sender tag of the triggering event.
     */
    private void onLoginSuccess(final String from, final UserProfileEntity userProfileEntity) {
        binder.<Payload>newTaskBuilder()
                .setWork(() -> getUiModel())
                .setResultCallback(payload -> applyUiModel(payload))
                .runDefault();

        // The account name is the numeric aid as text, so aid 42 gives account "42".
        Account account = new Account(String.valueOf(userProfileEntity.getAid()), "solmero.com");
        // Read once here so both writer callbacks use the same username. The login type is 1 when
        // it is non-empty and 2 when it is empty or null.
        final String username = UserManager.getUser().getUsername();
        // The store calls back either to fill the new account's data bundle or to report that the
        // account is unchanged. In the unchanged case, the profile is saved directly.
        AccountStore.saveAccount(this, account, UserManager.token, new AccountStore.AccountDataWriter() {
            @Override
            public void populateAccountData(Bundle data) {
                AccessTokenEntity accessToken = new AccessTokenEntity();
                accessToken.setAccessToken(UserManager.token);

                AccountUtils.fillLoginBundle(username,
                        (TextUtils.isEmpty(username)) ? 2 : 1,
                        userProfileEntity, accessToken,
                        data);
            }

            @Override
            public void onAccountUnchanged() {
                AccessTokenEntity accessToken = new AccessTokenEntity();
                accessToken.setAccessToken(UserManager.token);

                AccountUtils.saveUserProfile(username,
                        (TextUtils.isEmpty(username)) ? 2 : 1,
                        userProfileEntity);
            }
        });

        // 通知一下是否登录成功
        try {
            ObjectMapper mapper = new ObjectMapper();
            // The result is serialized to JSON under RESPONSE. If serialization fails, the login
            // notice is silently not posted.
            Credentials response = new Credentials("success", "LoginAction");
            Intent intent = new Intent("LoginAction");
            intent.putExtra("RESPONSE", mapper.writeValueAsString(response));
            EventBus.post(intent);
        } catch (JsonProcessingException failed) {
            // Ignore
        }

        // Analytics and web pages get the same decimal aid string used as the account name.
        DRAnalytics2.login(Long.toString(userProfileEntity.getAid()));
        WebControllerActivity.setUserId(Long.toString(userProfileEntity.getAid()));

        //皮肤更新完后再发送通知
        SkinManager skinManager = new SkinManager(this);
        // Both outcomes post the same profile-loaded event and update the analytics user id, so
        // the event depends only on the check finishing, not on whether it succeeded.
        skinManager.listener = new SkinManager.SkinListener() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent("solmero.com.USER_PROFILE_LOAD");
                intent.putExtra("UserProfile", userProfileEntity);
                intent.putExtra("From", from);
                EventBus.post(intent);
                GrowingIoUtils.updateUserId(true);
            }

            @Override
            public void onFailure() {
                Intent intent = new Intent("solmero.com.USER_PROFILE_LOAD");
                intent.putExtra("UserProfile", userProfileEntity);
                intent.putExtra("From", from);
                EventBus.post(intent);
                GrowingIoUtils.updateUserId(true);
            }
        };

        // The listener has to be assigned before this call, or the result would have nowhere to
        // go.
        skinManager.checkUpdate();

        // The VIP profile loads independently of the skin check. runSilently is used for it, and
        // on success the result is saved.
        binder.<VipProfileEntity>newTaskBuilder()
                .setWork(() -> getVipProfile())
                .setResultCallback(vipProfileEntity -> saveVipProfile(vipProfileEntity))
                .setErrorHandler(throwable -> shouldRetry(throwable))
                .runSilently();
    }

    /**
     * Work for the account-status task in onLoginSuccess; the payload it returns is passed to
     * applyUiModel.
     */
    private static Payload getUiModel() {
        SingletonHolder.getInstance();
        return ServiceLocator.getDomainService().getInvestService().getAccountStatus();
    }

    /**
     * Stores the real-name details carried in the account status payload.
     */
    private static void applyUiModel(Payload payload) {
        AccountUtils.saveRealNameInfo(payload);
    }

    /**
     * On success, the profile goes through onLoginSuccess with the given sender tag; on failure,
     * showLoadError runs.
     */
    private void reloadUserProfile(String from) {
        binder.<UserProfileEntity>newTaskBuilder()
                .setWork(() -> loadUserProfile())
                .setResultCallback(userProfileEntity -> onLoginSuccess(from, userProfileEntity))
                .setErrorHandler((throwable) -> showLoadError(throwable))
                .runDefault();
    }

    private UserProfileEntity loadUserProfile() {
        getApplicationContext();
        return ServiceLocator.getRepositoryManager().getSupportRepository()
                .getUserProfile();
    }

    /**
     * Posts the load-error action for listeners and shows the exception message as a short toast.
     */
    private boolean showLoadError(Throwable throwable) {
        EventBus.postAction("solmero.com.USER_PROFILE_LOAD_ERROR");
        Toast toast = Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
        return true;
    }

    private static boolean shouldRetry(Throwable throwable) {
        return ((false)) || ((true) && (true));
    }

    /**
     * Work for the VIP task started in onLoginSuccess.
     */
    private VipProfileEntity getVipProfile() {
        getApplicationContext();
        return ServiceLocator.getRepositoryManager().getSupportRepository()
                .getVipProfile();
    }

    /**
     * Result callback of the VIP task; hands the profile to AccountUtils for storage.
     */
    private void saveVipProfile(VipProfileEntity vipProfile) {
        AccountUtils.saveVipProfile(vipProfile);
    }
}
