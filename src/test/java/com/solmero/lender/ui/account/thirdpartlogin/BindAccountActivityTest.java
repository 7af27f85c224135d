/*
 * Tests the binding choice for a WeChat login code that is not yet bound. choiceFor hands the code
 * to an already set-up login screen through newIntent, which opens BindTypeDispatchActivity. From
 * there, bindWith takes the existing-account path with a phone and password, and register takes
 * the quick-registration path with a captcha dialog and an SMS code. The server records a binding
 * in thirdParty under "WELOGIN:code-" followed by the code, mapped to the account's aid.
 */
package com.solmero.lender.ui.account.thirdpartlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.register.RegistActivity1Test;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;

import solmero.com.R;

/** A WeChat login not yet bound: the user binds it to an existing account with its password, or registers a new one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BindAccountActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    /** The login screen gets WeChat's code (as the WeChat entry screen hands it on) and opens the binding choice. */
    private static BindTypeDispatchActivity choiceFor(String code) throws Exception {
        ActivityController<AccountLoginActivity> login = Robolectric.buildActivity(AccountLoginActivity.class).setup();
        // The code arrives through newIntent on a login screen that is already set up, as a screen
        // handing it on to a running activity would deliver it.
        login.newIntent(new Intent().putExtra("weixinloginCode", code));
        return Bank.next(login.get(), BindTypeDispatchActivity.class);
    }

    private static BindAccountActivity bindWith(String code, String phone, String password) throws Exception {
        BindTypeDispatchActivity choice = choiceFor(code);
        // btnRelation takes the path that binds to an existing account.
        choice.findViewById(R.id.btnRelation).performClick();
        BindAccountActivity bind = Bank.next(choice, BindAccountActivity.class);
        ((MyEditText) bind.findViewById(R.id.editAccount)).setText(phone);
        ((PasswordEditText) bind.findViewById(R.id.editPassword)).getEditText().setText(password);
        bind.findViewById(R.id.btnLogin).performClick();
        return bind;
    }

    @Test
    public void bindsTheWeChatLoginToTheAccount() throws Exception {
        // The account exists before binding, and its aid is the value the binding must map to.
        long aid = Bank.server.state().addUser("12800128001", "Secret123").aid;
        BindAccountActivity bind = bindWith("wx-code-1", "12800128001", "Secret123");
        Bank.await("bound", bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // For code "wx-code-1" the key is "WELOGIN:code-wx-code-1".
        assertEquals(Long.valueOf(aid), Bank.server.state().thirdParty.get("WELOGIN:code-wx-code-1"));
    }

    @Test
    public void aWrongPasswordBindsNothing() throws Exception {
        Bank.server.state().addUser("12800128002", "Secret123");
        BindAccountActivity bind = bindWith("wx-code-2", "12800128002", "Wrong999");
        TextView tip = bind.findViewById(R.id.tvTip);
        // The refusal comes from the server, so the tip is awaited until it has text.
        Bank.await("refused", () -> tip.length() > 0);
        assertEquals("wrong user name or password", tip.getText().toString());
        // After a refusal the screen stays open and no binding key is written.
        assertFalse(bind.isFinishing());
        assertFalse(Bank.server.state().thirdParty.containsKey("WELOGIN:code-wx-code-2"));
    }

    /** A new account registered on the quick-registration screen, its number keyboard open or not when it is confirmed. */
    private static BindFastRegistActivity register(String code, String phone, boolean keyboardOpen) throws Exception {
        // Earlier captcha images are cleared, so RegistActivity1Test.captcha() finds the image
        // this dialog loaded.
        Bank.server.state().sessions.values().forEach(s -> s.imageCaptcha = null);
        BindTypeDispatchActivity choice = choiceFor(code);
        choice.findViewById(R.id.btnRegist).performClick();
        BindFastRegistActivity register = Bank.next(choice, BindFastRegistActivity.class);
        ((MyEditText) register.findViewById(R.id.editPhone)).setText(phone);
        register.findViewById(R.id.btnFetchCode).performClick();
        // The captcha dialog fragment is found by its empty-string tag.
        Bank.await("the captcha dialog", () -> register.getSupportFragmentManager().findFragmentByTag("") != null);
        android.app.Dialog captcha = ((android.support.v4.app.DialogFragment) register.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        ((MyEditText) captcha.findViewById(R.id.editCaptcha)).setText(RegistActivity1Test.captcha());
        captcha.findViewById(R.id.btnPositive).performClick();
        // The SMS code exists only after the captcha answer is accepted.
        Bank.await("the SMS code", () -> Bank.server.state().lastSmsCode(phone) != null);

        ((MyEditText) register.findViewById(R.id.editVerifyCode)).setText(Bank.server.state().lastSmsCode(phone));
        ((PasswordEditText) register.findViewById(R.id.editPassword)).getEditText().setText("abcd1234");
        ((android.widget.CheckBox) register.findViewById(R.id.checkboxAgreement)).setChecked(true);
        // the server sends the code before the screen has its answer, which gives it the token: confirm is enabled then
        Bank.await("the confirm button", () -> register.findViewById(R.id.btnConfirm).isEnabled());
        if (keyboardOpen) {
            // a tap on the phone field opens it
            ((MyEditText) register.findViewById(R.id.editPhone)).getEditText()
                    .dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
            // This check makes sure the tap really opened the keyboard, so the test runs in the
            // state it names.
            assertTrue(BindFastRegistActivity.getKeyboardHelper(register).isKeyboardShowing());
        }
        register.findViewById(R.id.btnConfirm).performClick();
        // Reaching RegistSuccessActivity shows the account was registered.
        Bank.next(register, com.solmero.lender.ui.account.register.RegistSuccessActivity.class);
        return register;
    }

    @Test
    public void registersANewAccountForTheWeChatLogin() throws Exception {
        register("wx-code-3", "12800128003", false);
        // The new account's aid, looked up by phone, must be the value bound to the code.
        assertEquals(Long.valueOf(Bank.server.state().findUser("12800128003").aid),
                Bank.server.state().thirdParty.get("WELOGIN:code-wx-code-3"));
    }

    /** The registration screen closes behind the success page even while its number keyboard is open. */
    @Test
    public void registeringWithTheNumberKeyboardOpenClosesTheScreen() throws Exception {
        BindFastRegistActivity register = register("wx-code-4", "12800128004", true);
        // Even with the keyboard open, the screen finishes with RESULT_OK behind the success page.
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    }
}
