package com.solmero.lender.ui.presentation.investment.plan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.common.BreakerConfigManager;

import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.v3.LinearMilestoneIndicator;
import com.solmero.widget.LenderEditText;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Cms;
import replacement.server.CouponEndpoints;
import replacement.server.Ledger;
import solmero.com.R;

/**
 * Investing in a plan with a coupon, as the coupon's link opens the invest screen: the agreement, an
 * amount within the plan's limits and the balance, the depository and trade-key checks, the order;
 * the success screen opens and the server holds the order, the holding, the coupon used and the
 * balance lower by the amount less the coupon's deduction, and the plan's agreement signed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InvestmentActivityTest {

    @Test
    public void investInPlanWithCoupon() throws Exception {
        Application app = Bank.start();
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900001004"), "5000.00");
        account.tradeKeyFree = true;
        Map<String, Object> coupon = Bank.server.state().part(CouponEndpoints.Coupons.class).of(account.userId).get(0);
        InvestmentActivity invest = investFromLink(app, "dr-lender://invest?planId=101&couponId=" + coupon.get("couponId"));
        InvestSuccessActivity success = Bank.next(invest, InvestSuccessActivity.class);

        Ledger.Order order = account.orders.get(0);
        assertEquals(order.id, success.getIntent().getLongExtra("lpId", 0));
        assertEquals(Long.valueOf((String) coupon.get("couponId")), order.couponId);
        assertEquals("USED", coupon.get("status"));
        assertEquals(new BigDecimal("4020.00"), account.available);
        assertEquals(new BigDecimal("1000.00"), account.holding("PLAN", 101).principal);
        Bank.await("the lending agreement signed", () -> account.signedTemplates.contains("T-INVEST"));
        // the user leaves the success screen: what it still loads comes back to a closed screen
        success.findViewById(R.id.btnFinish).performClick();
    }

    /**
     * With the operator's switch to show the loans before investing: the amount is spread over the
     * plan's raising loans, listed by grade; investing from the list books the plan order.
     */
    @Test
    public void investThroughTheLoanList() throws Exception {
        Application app = Bank.start();
        Ledger.Account account = Bank.openedWith(Bank.logIn("13900001005"), "5000.00");
        LoanListActivity loans = loanList(app, account);
        RecyclerView list = loans.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("1", ((TextView) loans.findViewById(R.id.txt_loan_count)).getText().toString());
        assertEquals(loans.getString(R.string.app_yuan, "1,000.00"),
                ((TextView) list.getChildAt(0).findViewById(R.id.txtLoanAmount)).getText().toString());
        loans.findViewById(R.id.invest).performClick();
        Bank.next(loans, InvestSuccessActivity.class).findViewById(R.id.btnFinish).performClick();
        assertEquals(new BigDecimal("1000.00"), account.holding("PLAN", 101).principal);
    }

    /** Pulled to refresh once the grade's only loan is funded in full, the grade's list shows no loan. */
    @Test
    public void loanListRefreshedEmpty() throws Exception {
        Application app = Bank.start();
        LoanListActivity loans = loanList(app, Bank.openedWith(Bank.logIn("13900001007"), "5000.00"));
        Bank.ledger().products.get(201L).remaining = BigDecimal.ZERO;
        InvestLoanFragment gradeB = (InvestLoanFragment) loans.getSupportFragmentManager().getFragments().get(1);
        gradeB.onRefresh(true);
        RecyclerView list = gradeB.getView().findViewById(R.id.recyclerView);
        Bank.await("no loan", () -> list.getAdapter().getItemCount() == 0);
    }

    /** With the operator's switch on, the loan list the invest screen opens, on grade B, loan 201 listed. */
    private static LoanListActivity loanList(Application app, Ledger.Account account) throws Exception {
        account.tradeKeyFree = true;
        account.riskPreference = "balanced"; // the switches loaded: the questionnaire's answer is asked for
        account.investmentCeiling = new BigDecimal("500000");
        Bank.server.state().part(Cms.class).breaker("enableToInvestmentList", true);
        BreakerConfigManager.InstanceHolder.INSTANCE.refresh(app, true);
        Bank.await("the switch", () -> BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("enableToInvestmentList"));
        LoanListActivity loans = Bank.next(investFromLink(app, "dr-lender://invest?planId=101"), LoanListActivity.class);
        Bank.await("the loans by grade", () -> loans.getSupportFragmentManager().getFragments().size() > 1);
        ((ViewPager) loans.findViewById(R.id.loanClassPager)).setCurrentItem(1); // grade B
        RecyclerView list = loans.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        Bank.await("loan 201", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return loans;
    }

    /** A link with a preset amount opens the invest screen with the amount filled in, ready to invest. */
    @Test
    public void investLinkWithAPresetAmount() throws Exception {
        Application app = Bank.start();
        Bank.openedWith(Bank.logIn("13900001006"), "5000.00");
        RouteNavigator.navigate(app, "dr-lender://invest?planId=101&investAmount=1350", null);
        InvestmentActivity invest = Robolectric.buildActivity(InvestmentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Bank.await("plan", () -> String.valueOf(invest.getTitle()).contains("Steady Plan 3M"));
        assertEquals("1350.00", ((LenderEditText) invest.findViewById(R.id.edtAmount)).getEditText().getText().toString());
        Bank.await("invest button", () -> invest.findViewById(R.id.btnInvest).isEnabled());
    }

    /** The success screen's timeline, laid out with one step, takes a longer list of steps set on it later. */
    @Test
    public void timelineTakesALongerListOfSteps() throws Exception {
        Application app = Bank.start();
        LinearMilestoneIndicator timeline = new LinearMilestoneIndicator(app);
        timeline.setLayoutParams(new ViewGroup.LayoutParams(1000, ViewGroup.LayoutParams.WRAP_CONTENT));
        MilestoneAdapter.MilestoneItem[] steps = {new MilestoneAdapter.MilestoneItem("1", "Invested", "Today"),
                new MilestoneAdapter.MilestoneItem("2", "Matched", "Tomorrow"), new MilestoneAdapter.MilestoneItem("3", "Earning", "Friday")};
        for (int count = 1; count <= 3; count += 2) {
            MilestoneAdapter adapter = new MilestoneAdapter(java.util.Arrays.copyOf(steps, count));
            timeline.setAdapter(adapter);
            adapter.observable.dispatchChanged();
            timeline.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
            timeline.layout(0, 0, 1000, timeline.getMeasuredHeight());
        }
        assertEquals(3, timeline.getChildCount());
    }

    /** The invest screen as a link opens it, agreed and an amount of 1000 invested, past the depository and trade-key steps. */
    private static InvestmentActivity investFromLink(Application app, String link) throws Exception {
        RouteNavigator.navigate(app, link, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        InvestmentActivity invest = Robolectric.buildActivity(InvestmentActivity.class, started).setup().get();
        Bank.await("plan", () -> String.valueOf(invest.getTitle()).contains("Steady Plan 3M"));
        invest.findViewById(R.id.agreeProgress).performClick();
        ((LenderEditText) invest.findViewById(R.id.edtAmount)).getEditText().setText("1000");
        Bank.await("invest button", () -> invest.findViewById(R.id.btnInvest).isEnabled());
        invest.findViewById(R.id.btnInvest).performClick();
        Bank.returnResult(Bank.next(invest, DepositStatusActivity.class), invest);
        Bank.returnResult(Bank.next(invest, TradeKeyFreeDialogActivity.class), invest);
        return invest;
    }
}
