/*
 * Exercises two older password screens against the test server. AccountResetPasswordActivity gets
 * the SMS code through its "email" extra, and submit types the phone and the new password twice,
 * then clicks. With the code the server sent, the stored password changes and the screen finishes.
 * With any other code, the server's refusal shows as a toast and the password stays.
 * AccountResetPasswordFragment, started as an activity, must not show its success toast when the
 * change is refused.
 */
package com.solmero.lender.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.solmero.android.widgets.MyEditText;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import solmero.com.R;

/** The older reset-password screen, opened with the reset code: the account typed, the new password twice. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountResetPasswordActivityTest {

    /**
     * Set in start before each test and used to look up the expected toast strings.
     */
    private android.app.Application app;

    @Before
    public void start() {
        app = Bank.start();
    }

    private static AccountResetPasswordActivity submit(String phone, String code, String password) {
        AccountResetPasswordActivity screen = Robolectric.buildActivity(AccountResetPasswordActivity.class,
                new Intent().putExtra("email", code)).setup().get();
        ((MyEditText) screen.findViewById(R.id.edit_old_password)).setText(phone);
        ((MyEditText) screen.findViewById(R.id.edit_new_password)).setText(password);
        ((MyEditText) screen.findViewById(R.id.edit_password_confirm)).setText(password);
        screen.findViewById(R.id.action_cancel).performClick();
        return screen;
    }

    @Test
    public void resetsThePasswordWithTheCode() throws Exception {
        Bank.server.state().addUser("13700137101", "Secret123");
        String code = Bank.server.state().sendSms("13700137101", "RESET_PASSWORD").code;
        // The screen that submit returns is awaited until it finishes, which is the sign that the
        // server took the reset.
        Bank.await("the reset", submit("13700137101", code, "newpass99")::isFinishing);
        assertEquals("newpass99", Bank.server.state().findUser("13700137101").password);
    }

    @Test
    public void aRefusedResetIsNotShownAsDone() throws Exception {
        Bank.server.state().addUser("13700137102", "Secret123");
        String code = Bank.server.state().sendSms("13700137102", "RESET_PASSWORD").code;
        // Picks a code sure to differ from the one sent: if the server sent 000000, 111111 is
        // typed, otherwise 000000.
        submit("13700137102", "000000".equals(code) ? "111111" : "000000", "newpass99");
        Bank.await("the refusal", () -> "wrong or expired verification code".equals(Bank.toast()));
        assertFalse(ShadowToast.showedToast(app.getString(R.string.action_reset_password_success)));
        // The stored password is still the one the user was added with, so the refusal changed
        // nothing on the server.
        assertEquals("Secret123", Bank.server.state().findUser("13700137102").password);
    }

    @Test
    public void aRefusedPasswordChangeIsNotShownAsDone() throws Exception {
        AccountResetPasswordFragment screen = Robolectric.buildActivity(AccountResetPasswordFragment.class,
                new Intent().putExtra("emial", "a@b.cn")).setup().get();
        ((com.solmero.lender.common.widget.MyEditText) screen.findViewById(R.id.reset_pwd_old_edit)).setText("Secret123");
        ((com.solmero.lender.common.widget.MyEditText) screen.findViewById(R.id.reset_pwd_new_edit)).setText("newpass99");
        ((com.solmero.lender.common.widget.MyEditText) screen.findViewById(R.id.reset_pwd_confirm_edit)).setText("newpass99");
        screen.findViewById(R.id.activity_reset_pwd_btn).performClick();
        // Any toast ends the wait; the assertion then rules out that it was the success message.
        Bank.await("the refusal", () -> Bank.toast() != null);
        assertFalse(ShadowToast.showedToast(app.getString(R.string.error_pwd_success)));
    }
}
