package com.solmero.lender.ui.account.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solmero.android.widgets.MyEditText;

import host.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** The real-name check of the older screens: a Chinese name and an ID number, confirmed, kept by the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RealNameAuthenticationActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    private static LegacyEndpoints.Account account(String phone) {
        return Bank.server.state().part(LegacyEndpoints.Book.class)
                .of(Bank.server.state().usersById.get(Bank.logIn(phone).userId));
    }

    /** The screen as the older screens open it (an explicit intent), filled in and submitted. */
    private static RealNameAuthenticationActivity type(String name, String id) {
        RealNameAuthenticationActivity screen = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        ((MyEditText) screen.findViewById(R.id.et_real_name_activity_real_name)).setText(name);
        ((MyEditText) screen.findViewById(R.id.et_real_name_activity_id_number)).setText(id);
        screen.findViewById(R.id.bt_real_name_activity_submit).performClick();
        return screen;
    }

    @Test
    public void verifiesTheRealName() throws Exception {
        LegacyEndpoints.Account account = account("13300133001");
        RealNameAuthenticationActivity screen = type("王芳", "11010519491231002X");
        // the confirmation's "confirm" is its negative button
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Bank.await("verified", screen::isFinishing);
        assertEquals("王芳", account.realName);
        assertEquals("11010519491231002X", account.idCard);
    }

    @Test
    public void refusedNamesAndNumbers() throws Exception {
        LegacyEndpoints.Account account = account("13300133002");
        RealNameAuthenticationActivity screen = type("Wang Fang", "11010519491231002X");
        assertFalse(screen.findViewById(R.id.bt_real_name_activity_submit).isEnabled());
        assertEquals(screen.getString(R.string.errorRealNameInvalidChineseCharacter),
                ((android.widget.TextView) screen.findViewById(R.id.tv_real_name_activity_tip_bottom)).getText().toString());
        // a wrong check character passes the screen's format check; the server refuses it
        type("王芳", "110105194912310021");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Bank.await("refused", () -> "the name or ID number is not valid".equals(toast()));
        assertNull(account.realName);
    }

    /** The text of the last toast (the app's toasts carry it in their own view). */
    private static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() instanceof android.widget.TextView
                ? ((android.widget.TextView) toast.getView()).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
