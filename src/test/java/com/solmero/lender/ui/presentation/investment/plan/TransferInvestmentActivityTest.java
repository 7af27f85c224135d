/*
 * Moves a whole plan holding into another plan, from the product detail page in its transfer mode
 * to the success screen. The setup invests the account's entire 2000.00 balance in plan 101
 * straight on the ledger, and that order is the source of the transfer. The test then drives the
 * detail, the transfer form, the confirmation dialog and the success timeline. Of the 2000.00
 * moved, 1990.00 reaches plan 102, so 10.00 is taken as the fee; plan 101 holds nothing and the
 * balance stays at 0.00.
 */
package com.solmero.lender.ui.presentation.investment.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.ui.presentation.product.detail.ProductDetailActivity;
import com.solmero.widget.LenderEditText;

import java.math.BigDecimal;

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

/**
 * Moving money from a held plan into another, as the plan transfer list opens the target plan: the
 * detail's invest button, the amount, the agreement, the confirmation; the success screen opens and
 * the server holds the money in the target plan, less the fee for money held under 30 days.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TransferInvestmentActivityTest {

    /**
     * Returns the first shown AlertDialog2 that is still showing, or null, so it works both as the
     * wait condition and to fetch the dialog to click; dismissed dialogs are skipped.
     */
    private static Dialog confirmation() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog2 && d.isShowing())
                .findFirst().orElse(null);
    }

    @Test
    public void moveMoneyBetweenPlans() throws Exception {
        Bank.start();
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900013001"), "2000.00");
        account.riskPreference = "proactive"; // the questionnaire taken
        // The ceiling is set well above the 2000.00 being moved.
        account.investmentCeiling = new BigDecimal("2000000");
        // This spends the whole opened balance, which is why available is expected at 0.00 at the
        // end; held.id tells the transfer which order to move from.
        Ledger.Order held = Bank.ledger().invest(account, Bank.ledger().products.get(101L), "PLAN",
                new BigDecimal("2000.00"), null, "139****3001");
        // The intent names source plan 101 and target plan 102 along with the held order; the
        // detail page's title then shows the target plan.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.createTransferIntent(RuntimeEnvironment.getApplication(), "TRANSFER_INVEST",
                        "TRANSFER_INVEST_ENABLE", 101, "Steady Plan 3M", 102, held.id, 1000)).setup().get();
        Bank.await("plan name", () -> "Growth Plan 12M".equals(String.valueOf(detail.getTitle())));
        detail.findViewById(R.id.invest).performClick();
        TransferInvestmentActivity transfer = Bank.next(detail, TransferInvestmentActivity.class);
        Bank.await("amounts", () -> String.valueOf(transfer.getTitle()).contains("Growth Plan 12M"));
        ((LenderEditText) transfer.findViewById(R.id.edtAmount)).getEditText().setText("2000");
        transfer.findViewById(R.id.agreeProgress).performClick();
        Bank.await("confirm button", () -> transfer.findViewById(R.id.btnConfirmExchange).isEnabled());
        transfer.findViewById(R.id.btnConfirmExchange).performClick();
        // The dialog appears only after the confirm click is handled, so the test waits for it
        // before clicking its positive button.
        Bank.await("the confirmation", () -> confirmation() != null);
        confirmation().findViewById(R.id.positive).performClick();
        TransferInvestmentSuccessActivity success = Bank.next(transfer, TransferInvestmentSuccessActivity.class);
        Bank.await("the timeline", () -> Bank.texts(success).contains("Growth Plan 12M holds it now"));

        assertNull(account.holding("PLAN", 101));
        // 2000.00 left plan 101 and 1990.00 arrived in plan 102; the 10.00 gap is the fee for
        // money held under 30 days.
        assertEquals(new BigDecimal("1990.00"), account.holding("PLAN", 102).principal);
        assertEquals(new BigDecimal("0.00"), account.available);
    }
}
