/*
 * Runs the account flows end to end through the app's screens against the replacement server.
 * Static helpers type into fields, open the login screen and log in, and AccountRulesTest reuses
 * them. Each test seeds a user in the server's state, walks from screen to screen with next(), and
 * then checks both the app's UserManager and the server's state, such as tokens, passwords and
 * third-party bindings.
 */
package com.solmero.android.account;

import static host.Bank.next;
import static host.Bank.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solmero.android.account.login.LoginActivity;
import com.solmero.android.account.login.ThirdPartyBindActivity;
import com.solmero.android.account.register.CaptchaActivity;
import com.solmero.android.account.register.ForgetPasswordActivity;
import com.solmero.android.account.register.ResetPasswordActivity;
import com.solmero.android.common.EventBus;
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
 * The account jobs through the app's own screens against the replacement server: log in, reset a
 * forgotten password, bind a third-party login (the settings' password and phone changes are in
 * UserCentreScreensTest, from the settings' rows).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountScreensTest extends ServerTest {
    /** Frames come only as the clock advances (a spinner's endless animation would keep idle() busy). */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Fields on these screens are MyEditText, so the cast holds for every id passed here.
     */
    static void type(Activity screen, int id, String text) {
        ((MyEditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Opening through the action restricted to the app's package reaches the screen the same way
     * the app does.
     */
    static LoginActivity loginScreen() {
        return open(new Intent("com.solmero.android.account.ACTION_LOGIN").setPackage("solmero.com"), LoginActivity.class);
    }

    /** Types phone and password on the login screen and waits until it closes. */
    static void logInOn(LoginActivity login, String phone, String password) throws InterruptedException {
        type(login, R.id.etAccount, phone);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        // The login screen finishes only after a successful login, so this wait also fails the
        // test when login fails.
        await("login", login::isFinishing);
    }

    @Test
    public void logIn() throws Exception {
        State.User user = server.state().addUser("13700137000", "Secret123");
        LoginActivity login = loginScreen();
        logInOn(login, user.phone, "Secret123");
        // A successful login hands RESULT_OK back to whoever opened the login screen.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserManager.loggedIn);
        assertEquals(String.valueOf(user.aid), UserManager.getUser().getAid());
        // The token the app keeps must be one the server issued.
        assertTrue(server.state().tokens.containsKey(UserManager.token));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        State.User user = server.state().addUser("13700137001", "OldPass123");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tvForgetPassword).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.etAccount, user.phone);
        await("captcha mode", () -> true);
        forget.findViewById(R.id.btnNextStep).performClick();
        CaptchaActivity captcha = next(forget, CaptchaActivity.class);
        // The code typed is the one the server recorded for this phone, so the captcha step
        // passes.
        type(captcha, R.id.etCaptcha, server.state().lastSmsCode(user.phone));
        captcha.findViewById(R.id.btnNextStep).performClick();
        ResetPasswordActivity reset = next(captcha, ResetPasswordActivity.class);
        type(reset, R.id.etPassword, "NewPass123");
        reset.findViewById(R.id.btnSubmit).performClick();
        await("reset", reset::isFinishing);
        // The server's stored password changes, and the reset also logs the user in.
        assertEquals("NewPass123", user.password);
        assertTrue(UserManager.loggedIn);
        assertEquals(String.valueOf(user.aid), UserManager.getUser().getAid());
    }

    @Test
    public void bindThirdPartyLogin() throws Exception {
        State.User user = server.state().addUser("13700137004", "Secret123");
        LoginActivity login = loginScreen();
        // what the WeChat sign-in screen posts when WeChat answers with a code
        Intent response = new Intent("com.solmero.android.account.ACTION_WX_RESPONSE").putExtra("weixinCode", "wx-code-1");
        EventBus.post(response);
        ThirdPartyBindActivity bind = next(login, ThirdPartyBindActivity.class);
        bind.findViewById(R.id.btnBindAccount).performClick();
        LoginActivity bindLogin = next(bind, LoginActivity.class);
        logInOn(bindLogin, user.phone, "Secret123");
        // The server keys third-party bindings by provider and an id derived from the code, and
        // this binding must point at the user who logged in.
        assertEquals(Long.valueOf(user.aid), server.state().thirdParty.get("WEIXIN:code-wx-code-1"));
        assertTrue(UserManager.loggedIn);
    }
}
