package com.solmero.lender.ui.presentation.product.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.Ledger;
import solmero.com.R;

/** A plan's detail, its investment records and its questions, as the plan list opens them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductScreensTest {
    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void planDetailFromList() throws Exception {
        Bank.logIn("17700008001");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 102, "")).setup().get();
        Bank.await("plan name", () -> "Growth Plan 12M".contentEquals(detail.getTitle()));
    }

    @Test
    public void investmentRecords() throws Exception {
        Ledger.Account a = Bank.openedWith(Bank.logIn("17700008002"), "500");
        Ledger.Product plan = Bank.ledger().products.get(101L);
        Bank.ledger().invest(a, plan, "PLAN", new BigDecimal("300"), null, "139****8002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanInvestmentsActivity.class).putExtra("loanId", 101L);
        PlanInvestmentsActivity records = Robolectric.buildActivity(PlanInvestmentsActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.plan_investments_list);
        Bank.await("records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == plan.investments.size());
    }

    @Test
    public void commonQuestions() throws Exception {
        ProductCommonQuestionActivity questions = Robolectric.buildActivity(ProductCommonQuestionActivity.class,
                ProductCommonQuestionActivity.createIntent(RuntimeEnvironment.getApplication(), 101)).setup().get();
        RecyclerView list = questions.findViewById(R.id.list);
        Bank.await("questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
