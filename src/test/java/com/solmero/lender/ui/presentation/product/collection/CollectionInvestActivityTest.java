/*
 * Runs the transfer package screens against the Bank test host, each opened by the same route link
 * for plan 101 and package 301. One test sets up a funded account, goes from the detail to the
 * invest screen, enters 500, agrees and orders. It then reads the result straight from the
 * ledger's account. The other test makes one investment through the ledger and expects exactly one
 * join record.
 */
package com.solmero.lender.ui.presentation.product.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.solmero.lender.ui.presentation.product.detail.TransferCollectionDetailActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.widget.LenderEditText;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/**
 * A transfer package as its link opens it. Investing: the detail's invest button, the amount, the
 * agreement, the order; the success screen opens and the server holds the order, the holding and
 * the lower balance. Its join records list the investments made.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CollectionInvestActivityTest {

    @Test
    public void investInTransferPackage() throws Exception {
        Application app = Bank.start();
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900014001"), "1000.00");
        // These fields are set on the server's account directly, before any screen loads it, so
        // the invest flow sees them.
        account.riskPreference = "proactive"; // the questionnaire taken
        account.investmentCeiling = new BigDecimal("2000000");
        account.tradeKeyFree = true;
        RouteNavigator.navigate(app, "dr-lender://plans/TTZ/transferPackDetail?planId=101&transferPackageId=301&strategyId=1", null);
        // The route only starts an intent; the detail is built from that intent here.
        TransferCollectionDetailActivity detail = Robolectric.buildActivity(TransferCollectionDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Bank.await("package", () -> String.valueOf(detail.getTitle()).contains("Transfer package #301"));
        detail.findViewById(R.id.invest).performClick();
        CollectionInvestActivity invest = Bank.next(detail, CollectionInvestActivity.class);
        Bank.await("the package", () -> String.valueOf(invest.getTitle()).contains("Transfer package #301"));
        ((LenderEditText) invest.findViewById(R.id.collectionInvestAmount)).getEditText().setText("500");
        invest.findViewById(R.id.agreeCheckBox).performClick();
        // The button is waited for, not assumed, once the amount and the agreement are given.
        Bank.await("invest button", () -> invest.findViewById(R.id.collectionInvest).isEnabled());
        invest.findViewById(R.id.collectionInvest).performClick();
        Bank.next(invest, CollectionInvestSuccessActivity.class);

        assertEquals("PACKAGE", account.orders.get(0).kind);
        // 1,000.00 − 500 = 500.00; BigDecimal.equals also checks the scale, so the balance must be
        // 500.00, not 500.
        assertEquals(new BigDecimal("500.00"), account.available);
        assertEquals(new BigDecimal("500.00"), account.holding("PACKAGE", 301).principal);
    }

    @Test
    public void joinRecords() throws Exception {
        Application app = Bank.start();
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900014002"), "300.00");
        // The whole 300.00 balance goes into package 301, under a masked name.
        Bank.ledger().invest(account, Bank.ledger().products.get(301L), "PACKAGE", new BigDecimal("300"), null, "139****4002");
        RouteNavigator.navigate(app, "dr-lender://plans/TTZ/transferPackDetail?planId=101&transferPackageId=301&strategyId=1", null);
        TransferCollectionDetailActivity detail = Robolectric.buildActivity(TransferCollectionDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Bank.await("package", () -> String.valueOf(detail.getTitle()).contains("Transfer package #301"));
        // The invest-data fragment's root view is what opens the join records.
        detail.getSupportFragmentManager().findFragmentById(R.id.productInvestDataFragment).getView().performClick();
        TransferPackageJoinRecordsActivity records = Bank.next(detail, TransferPackageJoinRecordsActivity.class);
        RecyclerView list = records.findViewById(R.id.list);
        // Exactly one row: the single investment made above.
        Bank.await("records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
