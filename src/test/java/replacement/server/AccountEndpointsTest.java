package replacement.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.account.login.AccountLoginRepository;
import com.solmero.android.account.register.net.RegisterRemoteSource;
import com.solmero.android.account.register.net.entity.RegisterEntity;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.Md5Utils;
import com.solmero.android.encrypt.RsaEncryptor;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.network.retrofit.ApiError;
import com.solmero.android.user.UserManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's own account sources against the replacement server, reached through the one server
 * setting: register with captcha and SMS code, then log in (SSO check) and fetch the token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountEndpointsTest {
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("lender.server", server.url());
        // The sources observe on the main thread; the test waits on it, so run that part in place.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        AppContext.init(RuntimeEnvironment.getApplication());
        RsaEncryptor.setKeyFileName("dr.pem");
        RetrofitProvider.rebuild();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("lender.server");
        RxAndroidPlugins.reset();
    }

    @Test
    public void registerThenLogIn() {
        Context context = RuntimeEnvironment.getApplication();
        String phone = "13800138000";
        RegisterRemoteSource register = new RegisterRemoteSource();
        GeeTestEntity captcha = register.fetchGeeTest(context).blockingFirst();
        // what the captcha SDK answers in its local mode
        String validate = Md5Utils.md5(captcha.getChallenge());
        String seccode = validate + "|jordan";

        assertFalse(register.verifyRegisterSms(context, phone, captcha.getChallenge(), seccode, validate, null)
                .blockingFirst().isNeedCaptcha());
        String code = server.state().lastSmsCode(phone);
        assertNotNull(code);
        register.checkAccount(context, phone, code).blockingFirst();
        RegisterEntity account = register.register(context, phone, "secret123", code, captcha.getChallenge(), seccode,
                validate, null, null, null).blockingFirst();
        assertEquals(phone, account.getCellphone());
        try {
            register.verifyRegisterSms(context, phone, captcha.getChallenge(), seccode, validate, null).blockingFirst();
            fail("a registered phone gets no code");
        } catch (ApiError e) {
            assertEquals("PHONE_ALREADY_REGISTERED", e.getErrorCode());
        }

        AccountLoginRepository login = new AccountLoginRepository();
        try {
            login.loginWithGeeTest(context, phone, "wrong-one", null, null, null).blockingFirst();
            fail("a wrong password logs nobody in");
        } catch (ApiError e) {
            assertEquals("LOGIN_FAILED", e.getErrorCode());
        }
        login.loginWithGeeTest(context, phone, "secret123", null, null, null).blockingFirst();
        String token = login.fetchLoginToken(context).blockingFirst();
        assertEquals(String.valueOf(account.getAid()), UserManager.getUser().getAid());
        assertEquals(phone, UserManager.getUser().getUsername());
        assertEquals(account.getAid(), login.login(context, phone, token).blockingFirst().getAid());
    }
}
