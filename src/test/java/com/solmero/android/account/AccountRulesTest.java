/*
 * Drives the login and register screens against the replacement server to check how they react to
 * its risk and error answers. Each test seeds a user or a phone number in the server's state, taps
 * through the screens, waits until a toast, dialog or finished screen appears, and then checks
 * both the app's login flag and the server's counters or records. Helpers for typing and opening
 * the login screen come from AccountScreensTest.
 */
package com.solmero.android.account;

import static host.Bank.toast;
import static host.Bank.next;
import static host.Bank.await;
import static com.solmero.android.account.AccountScreensTest.loginScreen;
import static com.solmero.android.account.AccountScreensTest.logInOn;
import static com.solmero.android.account.AccountScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.solmero.android.account.login.LoginActivity;
import com.solmero.android.account.register.CaptchaActivity;
import com.solmero.android.account.register.RegisterActivity;
import com.solmero.android.user.UserManager;
import com.solmero.android.widgets.MyEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import replacement.server.ServerTest;
import replacement.server.State;

/**
 * The rules the account jobs rest on: the server's login risk branches (captcha after 3 wrong
 * passwords, SMS code after 5) as the login screen answers them, a wrong password, a wrong SMS
 * code, an already registered phone.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountRulesTest extends ServerTest {
    /** Frames come only as the clock advances (a spinner's endless animation would keep idle() busy). */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreen() throws Exception {
        // Each test uses its own phone number, so users seeded in one test never collide with
        // another's.
        State.User user = server.state().addUser("13400134000", "Secret123");
        LoginActivity login = loginScreen();
        type(login, R.id.etAccount, user.phone);
        type(login, R.id.etPassword, "Wrong1234");
        login.findViewById(R.id.btnLogin).performClick();
        // A failed login gives no screen change, so the toast is the first sign that the server
        // has answered.
        await("the answer", () -> toast() != null);
        // the app's own text for the server's code, in its default language
        assertEquals("用户名或密码错误", toast());
        // The server counts the wrong password, and this counter is what moves a user into the
        // captcha and SMS branches.
        assertEquals(1, user.failedLogins);
        assertFalse(login.isFinishing());
        assertFalse(UserManager.loggedIn);
    }

    @Test
    public void captchaAfterThreeWrongPasswords() throws Exception {
        State.User user = server.state().addUser("13400134001", "Secret123");
        // Presetting the counter to 3 makes the server's next login demand the captcha, without
        // typing three wrong passwords first.
        user.failedLogins = 3;
        // the login screen answers NEED_GEETEST with the captcha (its SDK passes), then logs in
        logInOn(loginScreen(), user.phone, "Secret123");
        assertTrue(UserManager.loggedIn);
        // A successful login resets the server's counter.
        assertEquals(0, user.failedLogins);
    }

    @Test
    public void smsCodeAfterFiveWrongPasswords() throws Exception {
        State.User user = server.state().addUser("13400134002", "Secret123");
        // At 5 the server asks for an SMS code instead.
        user.failedLogins = 5;
        LoginActivity login = loginScreen();
        type(login, R.id.etAccount, user.phone);
        type(login, R.id.etPassword, "Secret123");
        login.findViewById(R.id.btnLogin).performClick();
        await("the SMS code dialog", () -> dialogWith(R.id.etCaptcha) != null);
        // The code typed next is picked to differ from the server's last code: "111111" if that
        // code is "000000", else "000000".
        Dialog sms = dialogWith(R.id.etCaptcha);
        ((MyEditText) sms.findViewById(R.id.etCaptcha)).setText("000000".equals(server.state().lastSmsCode(user.phone))
                ? "111111" : "000000");
        sms.findViewById(R.id.btnPositive).performClick();
        // The dialog stays open with its error line shown, so the same dialog takes the correct
        // code next.
        await("the wrong code's answer", () -> sms.findViewById(R.id.txtError).getVisibility() == android.view.View.VISIBLE);
        assertFalse(UserManager.loggedIn);
        ((MyEditText) sms.findViewById(R.id.etCaptcha)).setText(server.state().lastSmsCode(user.phone));
        sms.findViewById(R.id.btnPositive).performClick();
        await("login", login::isFinishing);
        assertTrue(UserManager.loggedIn);
    }

    @Test
    public void wrongSmsCodeRegistersNobody() throws Exception {
        String phone = "13400134003";
        // The register screen is opened through its action, limited to the app's package, as other
        // screens reach it.
        RegisterActivity register = open(new Intent("com.solmero.android.account.ACTION_REGISTER")
                .setPackage("solmero.com"), RegisterActivity.class);
        type(register, R.id.etAccount, phone);
        register.findViewById(R.id.btnRegister).performClick();
        CaptchaActivity captcha = next(register, CaptchaActivity.class);
        String code = server.state().lastSmsCode(phone);
        // The same trick yields a code the server never sent.
        type(captcha, R.id.etCaptcha, "000000".equals(code) ? "111111" : "000000");
        captcha.findViewById(R.id.btnNextStep).performClick();
        await("the answer", () -> toast() != null);
        assertEquals("短信验证码错误或已过期", toast());
        // No next screen started means the register flow stopped at the captcha.
        assertNull(org.robolectric.Shadows.shadowOf(captcha).getNextStartedActivity());
        // A wrong code leaves the server with no user for the phone.
        assertNull(server.state().findUser(phone));
    }

    @Test
    public void registeredPhoneGoesToLogin() throws Exception {
        State.User user = server.state().addUser("13400134004", "Secret123");
        RegisterActivity register = open(new Intent("com.solmero.android.account.ACTION_REGISTER")
                .setPackage("solmero.com"), RegisterActivity.class);
        type(register, R.id.etAccount, user.phone);
        register.findViewById(R.id.btnRegister).performClick();
        // For a phone that is already registered, the register screen shows a dialog instead of
        // moving on to the captcha.
        await("the dialog", () -> dialogWith(R.id.btnPositive) != null);
        dialogWith(R.id.btnPositive).findViewById(R.id.btnPositive).performClick();
        LoginActivity login = next(register, LoginActivity.class);
        // The login screen opens with the phone already filled in.
        assertEquals(user.phone, ((MyEditText) login.findViewById(R.id.etAccount)).getText().toString());
        // No SMS code was sent, so the phone was turned away before any code step.
        assertNull(server.state().lastSmsCode(user.phone));
    }
}
