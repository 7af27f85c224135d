/*
 * Walks the older forgotten-password flow against the test server. codeSentTo adds the user, types
 * the phone and the captcha on AccountForgetPasswordActivity, and waits for
 * PasswordVerificationActivity. codeTyped types the SMS code and waits for PasswordNewActivity,
 * and newPassword types and submits the new password. The steps must run in that order, each
 * taking the screen the previous one returned. A full pass must reach PasswordResetSuccessActivity
 * and store the new password; an empty account, a wrong code and a refused password must each show
 * their tip and leave the stored password as it was.
 */
package com.solmero.lender.ui.account.forgetpassword;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.ui.account.register.RegistActivity1Test;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import solmero.com.R;

/** The forgotten password of the older screens: account and captcha, the SMS code, a new password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountForgetPasswordActivityTest {

    @Before
    public void start() {
        Bank.start();
        // Clears every session's image captcha before each test, so the captcha typed is the one
        // fetched for the screen in use.
        Bank.server.state().sessions.values().forEach(s -> s.imageCaptcha = null);
    }

    /** The first step as the account-binding screen opens it (an explicit intent); the code step opens. */
    private static PasswordVerificationActivity codeSentTo(String phone) throws Exception {
        Bank.server.state().addUser(phone, "Secret123");
        AccountForgetPasswordActivity first = Robolectric.buildActivity(AccountForgetPasswordActivity.class).setup().get();
        ((MyEditText) first.findViewById(R.id.edt_name)).setText(phone);
        ((MyEditText) first.findViewById(R.id.edt_captcha)).setText(RegistActivity1Test.captcha());
        first.findViewById(R.id.btn_next_step).performClick();
        return Bank.next(first, PasswordVerificationActivity.class);
    }

    private static PasswordNewActivity codeTyped(PasswordVerificationActivity step, String code) throws Exception {
        ((MyEditText) step.findViewById(R.id.verify_code)).setText(code);
        step.findViewById(R.id.btn_submit).performClick();
        return Bank.next(step, PasswordNewActivity.class);
    }

    private static void newPassword(PasswordNewActivity step, String password) {
        ((PasswordEditText) step.findViewById(R.id.et_password)).getEditText().setText(password);
        step.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void setsANewPassword() throws Exception {
        // lastSmsCode is read after codeSentTo has returned, by which time the code for the phone
        // has been sent.
        PasswordNewActivity step = codeTyped(codeSentTo("13700137001"), Bank.server.state().lastSmsCode("13700137001"));
        newPassword(step, "newpass99");
        Bank.next(step, PasswordResetSuccessActivity.class);
        assertEquals("newpass99", Bank.server.state().findUser("13700137001").password);
    }

    @Test
    public void refusedAccountsCodesAndPasswords() throws Exception {
        AccountForgetPasswordActivity first = Robolectric.buildActivity(AccountForgetPasswordActivity.class).setup().get();
        // With nothing typed, the click is expected to show register_phone_tip in
        // tip_accountUnExist.
        first.findViewById(R.id.btn_next_step).performClick();
        assertEquals(first.getString(R.string.register_phone_tip),
                ((TextView) first.findViewById(R.id.tip_accountUnExist)).getText().toString());
        // The next screen shows a captcha of its own: this one's, once in, is not the one to type.
        RegistActivity1Test.captcha();
        Bank.server.state().sessions.values().forEach(s -> s.imageCaptcha = null);

        PasswordVerificationActivity code = codeSentTo("13700137002");
        String sent = Bank.server.state().lastSmsCode("13700137002");
        ((MyEditText) code.findViewById(R.id.verify_code)).setText("000000".equals(sent) ? "111111" : "000000");
        code.findViewById(R.id.btn_submit).performClick();
        TextView codeTip = code.findViewById(R.id.tv_tip_bottom);
        Bank.await("the server's refusal", () -> "wrong or expired verification code".equals(codeTip.getText().toString()));

        // The code that was sent still passes after the wrong attempt, so the same screen moves on
        // to the new password.
        PasswordNewActivity step = codeTyped(code, sent);
        newPassword(step, "onlyletters");
        assertEquals(step.getString(R.string.submit_password_tip_bottom),
                ((TextView) step.findViewById(R.id.tv_tip_bottom)).getText().toString());
        // The stored password is still the one codeSentTo set, so the refused password changed
        // nothing.
        assertEquals("Secret123", Bank.server.state().findUser("13700137002").password);
    }
}
