/*
 * Tests binding a phone to an account whose phone is unverified. The server-side record is
 * changed, a profile reload is posted and awaited, and the settings screen must then show the
 * not-bound text and open the bind screen from its phone row. There the test types the new phone
 * and the captcha and asks for a code. It first sends a wrong code, which must leave the screen
 * open and the old phone in place, then sends the right one. The server must then find the same
 * user under the new phone, and the settings screen, paused and resumed, must show the new masked
 * number.
 */
package com.solmero.lender.v3.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.solmero.android.common.EventBus;
import com.solmero.lender.ui.account.register.RegistActivity1Test;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.setting.SettingActivity;
import com.solmero.lender.ui.presentation.usercenter.UserCentreScreensTest;
import com.solmero.lender.util.account.AccountService;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.widget.LenderEditText;

import host.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import replacement.server.State;

import solmero.com.R;

/** Binding a phone to an account whose phone is not verified, from the settings' phone row. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = UserCentreScreensTest.Accounts.class)
public class SettingBindNewCallActivityTest {

    @Test
    public void bindsANewPhoneAfterAWrongCode() throws Exception {
        Application app = Bank.start();
        // what Android does with the app's startService: the account service runs (it reloads the profile)
        Robolectric.buildService(AccountService.class).create();
        Bank.logIn("13200130014");
        State.User user = Bank.server.state().findUser("13200130014");
        // The flag changes only on the server; the app learns of it through the reload event
        // posted next, handled by the account service created above.
        Bank.server.state().part(LegacyEndpoints.Book.class).of(user).phoneVerified = false;
        EventBus.post(new Intent("solmero.com.USER_PROFILE_RELOAD"));
        // The masked phone is set from the reloaded profile, so it appearing marks the reload as
        // done.
        Bank.await("the profile", () -> "132****0014".equals(AccountUtils.getMaskedPhone()));
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup();
        assertTrue(Bank.texts(settings.get()).contains(app.getString(R.string.settingAccount_callNotBand)));
        settings.get().findViewById(R.id.itemPhoneNumber).performClick();

        SettingBindNewCallActivity bind = Bank.next(settings.get(), SettingBindNewCallActivity.class);
        type(bind, R.id.edit_call_number, "13900139014");
        // The captcha comes from the registration test's helper.
        type(bind, R.id.bind_captcha, RegistActivity1Test.captcha());
        bind.findViewById(R.id.resentVerifyCode).performClick();
        Bank.await("the bind code", () -> Bank.server.state().lastSmsCode("13900139014") != null);
        String code = Bank.server.state().lastSmsCode("13900139014");
        // Picks a code certain to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(bind, R.id.bind_verifyCode_Edit, "000000".equals(code) ? "111111" : "000000");
        bind.findViewById(R.id.next_btn).performClick();
        Bank.await("the refusal", () -> "wrong or expired verification code".equals(Bank.toast()));
        // The old phone is kept and the screen stays open, so the wrong code was refused without
        // any change.
        assertEquals("13200130014", user.phone);
        assertFalse(bind.isFinishing());

        type(bind, R.id.bind_verifyCode_Edit, code);
        bind.findViewById(R.id.next_btn).performClick();
        Bank.await("the success", () -> app.getString(R.string.settingBindNewCall_success).equals(Bank.toast()));
        // The very same User object is found under the new phone, so the server changed that
        // user's phone rather than creating a new user.
        assertEquals(user, Bank.server.state().findUser("13900139014"));
        Bank.next(bind, PortalActivity.class);
        Bank.await("the reloaded profile", () -> "139****9014".equals(AccountUtils.getMaskedPhone()));
        // pause() and resume() make the settings screen show the reloaded profile's masked phone.
        assertTrue(Bank.texts(settings.pause().resume().get()).contains("139****9014"));
    }

    /**
     * Sets text through LenderEditText, the field type these ids are expected to have.
     */
    private static void type(SettingBindNewCallActivity screen, int id, String text) {
        ((LenderEditText) screen.findViewById(id)).setText(text);
    }
}
