/*
 * Logs in through AccountLoginActivity against the test server that LegacyScreenTest provides.
 * typeAndLogin fills the phone and password fields and clicks the login button. A right password
 * must finish the screen with result code 100004, mark the session logged in and keep the phone in
 * the profile. A wrong one must show the server's message and leave the screen open.
 */
package com.solmero.lender.ui.account;

import static host.Bank.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.solmero.lender.context.UserProfileUtils;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.LegacyScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import solmero.com.R;

public class AccountLoginActivityTest extends LegacyScreenTest {

    /**
     * The password goes into the inner edit text of PasswordEditText, so the click sends what that
     * widget holds.
     */
    private AccountLoginActivity typeAndLogin(String phone, String password) {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((MyEditText) login.findViewById(R.id.edt_phoneNumber)).setText(phone);
        ((PasswordEditText) login.findViewById(R.id.edt_password)).getEditText().setText(password);
        login.findViewById(R.id.tv_bottom_btn_login).performClick();
        return login;
    }

    @Test
    public void logsInAndKeepsTheProfile() throws Exception {
        server.state().addUser("13800138000", "Secret123");
        AccountLoginActivity login = typeAndLogin("13800138000", "Secret123");
        // The screen finishes only after the server's reply, so the result code is read after the
        // wait.
        await("login", login::isFinishing);
        assertEquals(100004, shadowOf(login).getResultCode());
        assertTrue(unnamed.SessionManager.getInstance().isLoggedIn());
        assertEquals("13800138000", UserProfileUtils.getInstance().getProfileContent().getMobilePhone());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        server.state().addUser("13800138000", "Secret123");
        AccountLoginActivity login = typeAndLogin("13800138000", "Wrong999");
        TextView tip = login.findViewById(R.id.first_error);
        await("error", () -> tip.getText().length() > 0);
        assertEquals("wrong user name or password", tip.getText().toString());
        assertFalse(login.isFinishing());
        // The login button must be clickable again after the refusal, so a second attempt can be
        // made.
        assertTrue(login.findViewById(R.id.tv_bottom_btn_login).isClickable());
    }
}
