package com.solmero.lender.ui.presentation.electricsignature;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** The silent real-name check with the recharge agreement: the dialog lists it, the user agrees, the server records it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ESignatureActivityTest {
    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void signRechargeAgreement() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("17700007001"), "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ESignatureActivity.class).putExtra("type", "silenceAuth");
        ESignatureActivity screen = Robolectric.buildActivity(ESignatureActivity.class, intent).setup().get();
        Dialog[] dialog = new Dialog[1];
        Bank.await("agreement dialog", () -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing());
        assertTrue(dialog[0].findViewById(R.id.positive).isEnabled()); // the AgreementOption breaker preselects it
        dialog[0].findViewById(R.id.positive).performClick();
        Bank.await("signature", () -> account.signedTemplates.contains("T-RECHARGE"));
        Bank.await("result", screen::isFinishing);
    }
}
