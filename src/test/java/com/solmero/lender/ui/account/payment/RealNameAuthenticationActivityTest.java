package com.solmero.lender.ui.account.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import com.solmero.android.widgets.MyEditText;

import com.solmero.lender.LegacyScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.LegacyEndpoints;
import solmero.com.R;

/** The real-name check: name and ID number, confirmed, kept by the server. */
public class RealNameAuthenticationActivityTest extends LegacyScreenTest {

    private RealNameAuthenticationActivity submit(String name, String id) throws Exception {
        logIn("13300133000");
        RealNameAuthenticationActivity screen = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        ((MyEditText) screen.findViewById(R.id.et_real_name_activity_real_name)).setText(name);
        ((MyEditText) screen.findViewById(R.id.et_real_name_activity_id_number)).setText(id);
        screen.findViewById(R.id.bt_real_name_activity_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return screen;
    }

    @Test
    public void verifiesTheRealName() throws Exception {
        LegacyEndpoints.Account account = account("13300133000", null, 0);
        RealNameAuthenticationActivity screen = submit("Wang Fang", "11010519491231002X");
        await("verified", screen::isFinishing);
        assertEquals("Wang Fang", account.realName);
        assertEquals("11010519491231002X", account.idCard);
    }

    @Test
    public void aWrongCheckCharacterIsRefused() throws Exception {
        LegacyEndpoints.Account account = account("13300133000", null, 0);
        submit("Wang Fang", "110105194912310021");
        await("refused", () -> "the name or ID number is not valid".equals(toast()));
        assertNull(account.realName);
    }
}
