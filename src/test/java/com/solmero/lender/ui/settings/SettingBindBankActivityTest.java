/*
 * Fills the card-binding form in the settings as a user would. It picks the bank and the province
 * from the list screens the form opens, then enters a card number and submits. The account made
 * through LegacyScreenTest's account helper starts without a card. The first test expects the
 * committed view, with province and city stored on the server's card; the second expects a refusal
 * toast and no stored card.
 */
package com.solmero.lender.ui.settings;

import static host.Bank.toast;
import static host.Bank.next;
import static host.Bank.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.LegacyScreenTest;
import com.solmero.lender.ui.bank.ChooseBankActivity;
import com.solmero.lender.ui.bank.ChooseCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import replacement.server.LegacyEndpoints;
import solmero.com.R;
import host.Bank;

/** Binding a card in the settings: bank, province and city are chosen from their lists, the server keeps the card. */
public class SettingBindBankActivityTest extends LegacyScreenTest {

    /** Picks the entry with the text on a list screen the activity opened, and hands its answer back. */
    private static void pick(Activity from, Class<? extends Activity> list, View opener, String text) throws Exception {
        opener.performClick();
        Activity chooser = next(from, list);
        ViewGroup group = chooser.findViewById(R.id.dialog_radioGroup);
        // List entries are found by their tag, which holds the text they show.
        View entry = group.findViewWithTag(text);
        entry.performClick();
        // Robolectric does not pass the chooser's result back by itself, so the result code and
        // intent the chooser set are delivered to the opening activity by hand.
        shadowOf(from).receiveResult(new Intent(from, list), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private SettingBindBankActivity fill(String number) throws Exception {
        logIn("13500135000");
        SettingBindBankActivity bind = Robolectric.buildActivity(SettingBindBankActivity.class).setup().get();
        TextView holder = bind.findViewById(R.id.bind_bank_holder);
        // The holder name comes from the loaded profile, so filling waits until it shows.
        await("profile", () -> "Han Meimei".contentEquals(holder.getText()));
        pick(bind, ChooseBankActivity.class, bind.findViewById(R.id.bind_bank_name), "Industrial and Commercial Bank");
        // Only the province is picked; the city then follows from it, Shijiazhuang for Hebei, as
        // asserted next.
        pick(bind, ChooseCityActivity.class, bind.findViewById(R.id.bind_bank_province), "Hebei");
        assertEquals("Shijiazhuang", ((TextView) bind.findViewById(R.id.bind_bank_city)).getText().toString());
        ((TextView) bind.findViewById(R.id.bind_bank_card_number)).setText(number);
        // fill returns right after submitting; each test waits for the outcome itself.
        bind.findViewById(R.id.btn_bind_bank_submit).performClick();
        return bind;
    }

    @Test
    public void bindsTheChosenBanksCard() throws Exception {
        LegacyEndpoints.Account account = account("13500135000", "Han Meimei", 0);
        SettingBindBankActivity bind = fill("6222021234567890128");
        // The committed layout turns visible once the server accepts the card.
        await("bound", () -> bind.findViewById(R.id.layout_bind_bank_committed).getVisibility() == View.VISIBLE);
        assertEquals("Industrial and Commercial Bank", ((TextView) bind.findViewById(R.id.txt_committed_bank)).getText().toString());
        assertEquals("Hebei", account.card.get("province"));
        assertEquals("Shijiazhuang", account.card.get("city"));
    }

    @Test
    public void aCardOfAnotherBankIsRefused() throws Exception {
        LegacyEndpoints.Account account = account("13500135000", "Han Meimei", 0);
        // The server does not match this card number to the chosen bank; the toast begins with the
        // refusal text and no card is stored.
        fill("6217001234567890122");
        await("refused", () -> toast() != null && toast().startsWith("the card does not belong to"));
        assertNull(account.card);
    }
}
