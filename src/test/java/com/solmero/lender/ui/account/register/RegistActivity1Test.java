/*
 * Tests the older two-step registration against the replacement server. The first screen takes the
 * agreement box, the phone number and the image captcha answer, which captcha() reads from the
 * server session holding the image. The second screen takes the SMS code the server recorded for
 * that phone, plus a password. codeSentTo and submit are shared by the first two tests, and the
 * WeChat binding test reuses captcha(). The last test starts from the welcome screen, registers,
 * then builds the main screen and runs the guide to its end with helpers from
 * RegistRealNameActivityTest.
 */
package com.solmero.lender.ui.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.ui.main.IntroductionActivity;
import com.solmero.lender.ui.main.WelcomeActivity;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyEndpoints;
import replacement.server.State;
import solmero.com.R;

/** Registration on the older screens: phone and image captcha, then the SMS code and a password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegistActivity1Test {

    @Before
    public void start() {
        // Bank.start() comes first so that the server whose sessions are swept below exists.
        Bank.start();
        // the captcha images of earlier tests are gone
        Bank.server.state().sessions.values().forEach(s -> s.imageCaptcha = null);
    }

    /** The answer of the captcha image the app loaded into its session (what the user reads off it). */
    public static String captcha() throws InterruptedException {
        // A lambda may only capture effectively final locals, so a one-element array lets the wait
        // condition hand back the session it found.
        State.Session[] shown = new State.Session[1];
        // reduce((a, b) -> b) keeps the last session with an image in iteration order. Because
        // start() clears earlier images, the image left is the one the current screen loaded.
        Bank.await("the captcha image", () -> (shown[0] = Bank.server.state().sessions.values().stream()
                .filter(s -> s.imageCaptcha != null).reduce((a, b) -> b).orElse(null)) != null);
        // This is the stored answer, the text a user would type after reading the image.
        return shown[0].imageCaptcha;
    }

    /** The first step, as the login screen's "register" opens it (an explicit intent): the code is sent, the second step opens. */
    private static RegistActivityB codeSentTo(String phone) throws Exception {
        // The activity is built without an extra intent, matching the login screen's plain
        // explicit intent.
        RegistActivity1 first = Robolectric.buildActivity(RegistActivity1.class).setup().get();
        ((CheckBox) first.findViewById(R.id.cb_agreement)).setChecked(true);
        ((MyEditText) first.findViewById(R.id.edt_phone_number)).setText(phone);
        ((MyEditText) first.findViewById(R.id.edt_captcha)).setText(captcha());
        // "Next" is pressed only after the agreement box, the phone number and the captcha answer
        // are all filled.
        first.findViewById(R.id.btn_next).performClick();
        // Reaching RegistActivityB shows that the code was sent.
        return Bank.next(first, RegistActivityB.class);
    }

    /**
     * submit only fills the fields and clicks; it never waits, so each caller checks the outcome
     * itself, by awaiting either the next screen or the tip text.
     */
    private static void submit(RegistActivityB second, String code, String password) {
        ((MyEditText) second.findViewById(R.id.et_verify_code)).setText(code);
        ((PasswordEditText) second.findViewById(R.id.et_password)).getEditText().setText(password);
        second.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void registersWithTheSmsCode() throws Exception {
        RegistActivityB second = codeSentTo("13900139001");
        // lastSmsCode reads the code the server recorded for this phone, the one a real user would
        // receive.
        submit(second, Bank.server.state().lastSmsCode("13900139001"), "abcd1234");
        Bank.next(second, RegistSuccessActivity.class);
        // The server's user record keeps the password exactly as typed.
        assertEquals("abcd1234", Bank.server.state().findUser("13900139001").password);
    }

    @Test
    public void refusedCodesAndPasswords() throws Exception {
        RegistActivityB second = codeSentTo("13900139002");
        TextView tip = second.findViewById(R.id.tv_tip_bottom);
        // An empty code is refused on the screen itself, so the tip is set at once and no wait is
        // needed.
        submit(second, "", "abcd1234");
        assertEquals(second.getString(R.string.regist_error_verify_code_empty), tip.getText().toString());
        // A valid code with the all-digit password "12345678" is still refused as an invalid
        // password.
        submit(second, Bank.server.state().lastSmsCode("13900139002"), "12345678");
        assertEquals(second.getString(R.string.regist_error_invalid_password), tip.getText().toString());
        // The wrong code always differs from the real one: if the real code is "000000" the test
        // sends "111111", otherwise "000000".
        submit(second, "000000".equals(Bank.server.state().lastSmsCode("13900139002")) ? "111111" : "000000", "abcd1234");
        // This refusal comes back from the server, so the tip text is awaited instead of asserted
        // at once.
        Bank.await("the server's refusal", () -> "wrong or expired verification code".equals(tip.getText().toString()));
        // None of the three refusals may create the user.
        assertNull(Bank.server.state().findUser("13900139002"));
    }

    /** A new user from the older launch chain: the introduction's "enter", registration, then the guide to its end. */
    @Test
    public void registersFromTheIntroductionAndRunsTheGuideToItsEnd() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        IntroductionActivity intro = Bank.next(welcome, IntroductionActivity.class);
        ((ViewPager) intro.findViewById(R.id.id_page_viewpager)).setCurrentItem(IntroductionActivity.pageImages.length - 1, false);
        Bank.await("the last page", () -> intro.findViewById(R.id.id_intro_enter) != null && intro.findViewById(R.id.id_intro_enter).isShown());
        intro.findViewById(R.id.id_intro_enter).performClick();
        // registration opens over the main screen, which Android creates when the user comes back to it
        RegistActivity1 first = Bank.next(intro, RegistActivity1.class);
        // The intent to the main screen that the introduction started is kept, so MainActivity can
        // be built from it after registration.
        Intent toMain = shadowOf(intro).getNextStartedActivity();
        ((CheckBox) first.findViewById(R.id.cb_agreement)).setChecked(true);
        ((MyEditText) first.findViewById(R.id.edt_phone_number)).setText("13900139003");
        ((MyEditText) first.findViewById(R.id.edt_captcha)).setText(captcha());
        first.findViewById(R.id.btn_next).performClick();
        RegistActivityB second = Bank.next(first, RegistActivityB.class);
        submit(second, Bank.server.state().lastSmsCode("13900139003"), "abcd1234");
        // The success screen's complete button ends registration before the main screen is
        // created.
        Bank.next(second, RegistSuccessActivity.class).findViewById(R.id.btnComplete).performClick();

        // The permissions are granted before MainActivity is built, so the main screen is created
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The main screen opens the guide dialog first; confirming it and returning its result
        // leads on to the real-name step.
        RegistGuidelineDialogActivity dialog = Bank.next(main, RegistGuidelineDialogActivity.class);
        dialog.findViewById(R.id.confirm_binding_card_confirm_button).performClick();
        Bank.returnResult(dialog, main);
        // From here the shared helpers run the real name, the trade password typed twice, then
        // card binding and the first recharge.
        RegistRealNameActivity realName = Bank.next(main, RegistRealNameActivity.class);
        RegistRealNameActivityTest.confirmRealName(realName, "11010519491231002X");
        RegistTradeKeyActivity tradeKey = Bank.next(realName, RegistTradeKeyActivity.class);
        RegistRealNameActivityTest.typeTwice(tradeKey, "135790", "135790");
        RegistRealNameActivityTest.bindAndPay(Bank.next(tradeKey, RegistGuidelineBindingCardActivity.class));
        State.User user = Bank.server.state().findUser("13900139003");
        // The card number is the one bindAndPay types, now stored in the new user's legacy record.
        assertEquals("6222020000001237", Bank.server.state().part(LegacyEndpoints.Book.class).of(user).card.get("cardNumber"));
        // the older screens' profile is the new user's
        assertEquals(user.aid, UserProfileUtils.getInstance().getUserProfile().getAid());
    }
}
