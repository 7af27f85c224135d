package replacement.server;

import static host.Bank.next;
import static host.Bank.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.solmero.android.account.R;
import com.solmero.android.account.register.CaptchaActivity;
import com.solmero.android.account.register.CreatePasswordActivity;
import com.solmero.android.account.register.RegisterActivity;
import com.solmero.android.common.AppContext;
import com.solmero.android.encrypt.RsaEncryptor;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.user.UserManager;
import com.solmero.android.widgets.MyEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The register job through the app's own screens against the replacement server: phone, captcha
 * (the SDK's local mode), SMS code, password; the server then has the user and the app is logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegisterScreensTest {
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("lender.server", server.url());
        // The screens show dialogs from main-thread callbacks: the main scheduler stays the looper's.
        AppContext.init(RuntimeEnvironment.getApplication());
        RsaEncryptor.setKeyFileName("dr.pem");
        RetrofitProvider.rebuild();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("lender.server");
    }

    @Test
    public void registerThroughScreens() throws Exception {
        String phone = "13900139000";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((MyEditText) register.findViewById(R.id.etAccount)).setText(phone);
        Button btnRegister = register.findViewById(R.id.btnRegister);
        assertTrue(btnRegister.isEnabled());
        btnRegister.performClick();

        CaptchaActivity captcha = next(register, CaptchaActivity.class);
        String code = server.state().lastSmsCode(phone);
        assertNotNull(code);
        ((MyEditText) captcha.findViewById(R.id.etCaptcha)).setText(code);
        captcha.findViewById(R.id.btnNextStep).performClick();

        CreatePasswordActivity create = next(captcha, CreatePasswordActivity.class);
        ((MyEditText) create.findViewById(R.id.etPassword)).setText("Secret123");
        create.findViewById(R.id.btnSubmit).performClick();
        await("registration", create::isFinishing);

        State.User user = server.state().findUser(phone);
        assertNotNull(user);
        assertTrue(UserManager.loggedIn);
        assertNotNull(UserManager.token);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }
}
