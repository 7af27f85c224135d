/*
 * Opens the branch chooser with the bank name and city as extras, types a search that matches a
 * listed branch and then one that matches none, and checks that confirm is enabled only in the
 * second case. Confirming returns RESULT_OK with the typed text as branchName, spaces removed:
 * Harbour Road comes back as HarbourRoad.
 */
package com.solmero.lender.ui.bank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import host.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import solmero.com.R;

/** The branch chooser as the withdrawal screen opens it: a branch the bank's list lacks is typed in and confirmed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChooseBankBranchActivityTest {

    @Test
    public void aBranchNotInTheListIsConfirmedAsTyped() throws Exception {
        Bank.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseBankBranchActivity.class);
        intent.putExtra("bankName", "Industrial and Commercial Bank");
        intent.putExtra("city", "Shenzhen");
        ChooseBankBranchActivity chooser = Robolectric.buildActivity(ChooseBankBranchActivity.class, intent).setup().get();
        EditText search = chooser.findViewById(R.id.edt_search);
        android.view.View confirm = chooser.findViewById(R.id.txt_confirm);
        search.setText("Station");
        // While the search matches a listed branch, confirm stays disabled, so the list entry has
        // to be picked instead.
        Bank.await("the listed branch", () -> !confirm.isEnabled());
        search.setText("Harbour Road");
        // Once nothing in the list matches, confirm becomes enabled so the typed name itself can
        // be returned.
        Bank.await("no branch listed", confirm::isEnabled);
        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The returned name has its space removed.
        assertEquals("HarbourRoad", shadowOf(chooser).getResultIntent().getStringExtra("branchName"));
    }
}
