/*
 * Walks the older settings screens under Robolectric against the replacement server: contact us
 * with its dialling and its guide, the bank card shown and unbound from the Mine tab, the login
 * password changed, and the phone bound or changed from the personal centre. Some tests sign in
 * through Bank.logIn, the others through olderLogIn. olderLogIn makes the older login and assets
 * requests and saves their result into ServiceContext and SessionManager, as the older login
 * screen does. Server records (users, accounts, cards, sessions) are set and read directly in
 * Bank.server's state, so outcomes are checked where the server keeps them as well as on screen.
 * bind fills the new-phone form that both phone tests share.
 */
package com.solmero.lender.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solmero.android.network.context.LoginType;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.main.MainTab;
import com.solmero.lender.net.ServiceContext;
import com.solmero.lender.ui.account.register.RegistActivity1Test;
import com.solmero.lender.ui.personalcenter.PersonalCenterActivity;

import org.robolectric.RobolectricTestRunner;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import solmero.com.R;
import unnamed.SessionManager;

/** The older settings screens as the settings page opens them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OlderSettingsScreensTest {

    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void contactUsDialsTheSupportNumber() throws Exception {
        SettingsContactUsActivity contact = Robolectric.buildActivity(SettingsContactUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsContactUsActivity.class)).setup().get();
        // Tapping the phone entry opens a separate call screen; the dial intent comes from that
        // screen, not from contact us.
        contact.findViewById(R.id.contact_tel).performClick();
        SettingCallActivity call = Bank.next(contact, SettingCallActivity.class);
        call.findViewById(R.id.call_server).performClick();
        // ACTION_DIAL only opens the dialler with the number filled in; the call screen must also
        // be finishing after starting it.
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertEquals(true, call.isFinishing());
    }

    @Test
    public void theMineTabShowsTheBoundCardAndUnbindsIt() throws Exception {
        // The server's account record for a newly added user; the fields set below are what the
        // Mine tab and the card screens receive.
        LegacyEndpoints.Account account = Bank.server.state().part(LegacyEndpoints.Book.class)
                .of(Bank.server.state().addUser("13500135077", "Secret123"));
        account.realName = "Han Meimei";
        // 1234.5 in cash is shown with a thousands separator, as 1,234.5, which is the text the
        // wait below looks for.
        account.cash(1234.5);
        account.card = new java.util.HashMap<>();
        account.card.put("cardNumber", "6222021234567890128");
        account.card.put("bankName", "Industrial and Commercial Bank");
        // Logs in the older way so that the Mine tab's older requests see this user.
        olderLogIn("13500135077");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(MainTab.Mine.getId()).performClick();
        // Waits until the card row and the balance both exist and the balance carries the cash set
        // above.
        Bank.await("summary", () -> main.findViewById(R.id.layoutBankCard) != null
                && main.findViewById(R.id.txtBalance) != null && ((TextView) main.findViewById(R.id.txtBalance)).getText().toString().contains("1,234.5"));
        // the main screen's permission request (made as it starts) is not the screen awaited here
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Each call pops one queued intent, so draining the queue leaves Bank.next below to
            // see only the card screen the tap starts.
            continue;
        }
        main.findViewById(R.id.layoutBankCard).performClick();
        SettingBankCardInfoActivity info = Bank.next(main, SettingBankCardInfoActivity.class);
        assertEquals("Industrial and Commercial Bank", ((TextView) info.findViewById(R.id.txt_bank_card_bank)).getText().toString());
        assertEquals("Han Meimei", ((TextView) info.findViewById(R.id.txt_bank_card_holder)).getText().toString());

        // Bank.shown finds the view that shows the unbind label inside the card screen's window.
        Bank.shown(info.getWindow().getDecorView(), info.getString(R.string.bank_card_unbind)).performClick();
        SettingUnboundBankCardActivity unbind = Bank.next(info, SettingUnboundBankCardActivity.class);
        assertEquals("Industrial and Commercial Bank", ((TextView) unbind.findViewById(R.id.txt_name)).getText().toString());
        unbind.findViewById(R.id.txt_unbound).performClick();
        // Unbinding is confirmed in the server's state, where the account's card is cleared to
        // null.
        Bank.await("the card unbound", () -> account.card == null);
    }

    @Test
    public void changesTheLoginPasswordFromThePersonalCentre() throws Exception {
        Bank.logIn("13500135078");
        // The server's user record is kept so that its password can be checked after the submits.
        replacement.server.State.User user = Bank.server.state().findUser("13500135078");
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)).setup().get();
        centre.findViewById(R.id.siManagePassword).performClick();
        BlankActivity manage = Bank.next(centre, BlankActivity.class);
        // the first tap loads the profile, a tap after it opens the password screen
        Bank.await("the password screen", () -> {
            // Clicked on every poll: until the profile has loaded the tap starts nothing.
            // peekNextStartedActivity leaves the intent queued for Bank.next to take.
            manage.findViewById(R.id.si_change_password).performClick();
            return shadowOf(manage).peekNextStartedActivity() != null;
        });
        SettingPasswordActivity password = Bank.next(manage, SettingPasswordActivity.class);
        TextView tip = password.findViewById(R.id.tip_change_pwd_error);
        // Only the new and confirm fields are filled at first; the old password stays empty.
        password.editNewPassword.getEditText().setText("NewPass456");
        password.editConfirmPassword.setText("NewPass457");
        // First submit: the old password is empty and the new and confirm fields differ by one
        // character; the empty field is reported first.
        password.findViewById(R.id.btn_submit).performClick();
        assertEquals(password.getString(R.string.toast_tip_input_password), tip.getText().toString());
        password.editOldPassword.setText("Wrong1234");
        // Second submit: with the old password filled in, the mismatch between new and confirm is
        // reported.
        password.findViewById(R.id.btn_submit).performClick();
        assertEquals(password.getString(R.string.tpw_password_should_match), tip.getText().toString());
        password.editConfirmPassword.setText("NewPass456");
        // Third submit: the fields now agree, so the request reaches the server, which refuses the
        // wrong old password and leaves the stored password unchanged.
        password.findViewById(R.id.btn_submit).performClick();
        Bank.await("the refusal", () -> "wrong old password".equals(tip.getText().toString()));
        assertEquals("Secret123", user.password);
        password.editOldPassword.setText("Secret123");
        // With the right old password the screen finishes and the server holds the new password.
        password.findViewById(R.id.btn_submit).performClick();
        Bank.await("the new password", password::isFinishing);
        assertEquals("NewPass456", user.password);
    }

    @Test
    public void bindsANewPhoneFromThePersonalCentre() throws Exception {
        // Added directly on the server with the password that olderLogIn signs in with.
        replacement.server.State.User user = Bank.server.state().addUser("13500135079", "Secret123");
        // With the phone marked unverified, the personal centre shows it as unbound and its bind
        // entry opens the new-phone screen.
        Bank.server.state().part(LegacyEndpoints.Book.class).of(user).phoneVerified = false;
        olderLogIn(user.phone);
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)).setup().get();
        assertTrue(Bank.texts(centre).contains(centre.getString(R.string.personal_phone_unbound)));
        // Clears the image captcha held in every server session before the bind screen opens and
        // asks for one.
        Bank.server.state().sessions.values().forEach(s -> s.imageCaptcha = null);
        centre.findViewById(R.id.siBindIphone).performClick();
        bind(Bank.next(centre, SettingBindNewCallActivity.class), "13900139079");
        // The server's user record now carries the new number.
        assertEquals("13900139079", user.phone);
    }

    @Test
    public void changesTheVerifiedPhoneAfterThePassword() throws Exception {
        replacement.server.State.User user = Bank.server.state().addUser("13500135080", "Secret123");
        olderLogIn(user.phone);
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)).setup().get();
        centre.findViewById(R.id.siBindIphone).performClick();
        SettingBindCallActivity change = Bank.next(centre, SettingBindCallActivity.class);
        // Runs the password dialog twice: the wrong password must bring the wrong-password toast,
        // and the right one must queue the next screen.
        for (String password : new String[] {"Wrong1234", "Secret123"}) {
            change.findViewById(R.id.btn_reset_call).performClick();
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((MyEditText) dialog.findViewById(R.id.dialog_edit)).setText(password);
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Either outcome ends the wait; Bank.next below then fails if the right password did
            // not start the new-phone screen.
            Bank.await("the password check", () -> "wrong password".equals(Bank.toast()) || shadowOf(change).peekNextStartedActivity() != null);
        }
        Bank.server.state().sessions.values().forEach(s -> s.imageCaptcha = null);
        SettingBindNewCallActivity bind = Bank.next(change, SettingBindNewCallActivity.class);
        // The password checked in the dialog is passed on to the new-phone screen in its password
        // extra.
        assertEquals("Secret123", bind.getIntent().getStringExtra("password"));
        bind(bind, "13900139080");
        assertEquals("13900139080", user.phone);
    }

    /** The new number, the captcha and the code sent to it; the bind closes the screen. */
    private static void bind(SettingBindNewCallActivity bind, String phone) throws Exception {
        ((MyEditText) bind.findViewById(R.id.set_bind_phone_et)).setText(phone);
        ((MyEditText) bind.findViewById(R.id.set_bind_phone_captcha_et)).setText(RegistActivity1Test.captcha());
        // Asking for the code makes the server record an SMS code for the new number, which is
        // read back from its state and typed in.
        bind.findViewById(R.id.set_bind_phone_code_btn).performClick();
        Bank.await("the bind code", () -> Bank.server.state().lastSmsCode(phone) != null);
        ((MyEditText) bind.findViewById(R.id.set_bind_phone_code_et)).setText(Bank.server.state().lastSmsCode(phone));
        bind.findViewById(R.id.set_bind_phone_next_btn).performClick();
        // The bind has finished when the screen is finishing.
        Bank.await("the bind", bind::isFinishing);
    }

    /** Logged in as the older login screen does it (its session and profile). */
    private static void olderLogIn(String phone) throws Exception {
        // Signs in with the password that the users passed in here were added with.
        new unnamed.LoginRequest(phone, "Secret123").execute();
        // The assets response is saved with the login in ServiceContext as the user's profile.
        ServiceContext.getInstance().saveLogin(ServiceContext.LoginType.NormalLoggedIn, phone,
                new unnamed.AssetsRequest().execute().getData());
        // SessionManager is told of the same login, with no extra data, so screens that read
        // either store see the user as logged in.
        SessionManager.getInstance().login(LoginType.NormalLoggedIn, phone, null);
    }

    @Test
    public void contactUsOpensTheVipWechatGuide() throws Exception {
        SettingsContactUsActivity contact = Robolectric.buildActivity(SettingsContactUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsContactUsActivity.class)).setup().get();
        contact.findViewById(R.id.sub_vip_layout).performClick();
        SettingsWeixinGuardVIP guide = Bank.next(contact, SettingsWeixinGuardVIP.class);
        // The guide screen is identified by its title.
        assertEquals(guide.getString(R.string.payment_method_weixin_about_VIP), guide.getTitle().toString());
    }
}
