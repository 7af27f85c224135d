/*
 * Shows one loan's detail for a user's own investment in a plan. start puts planId, loanId and the
 * invested amount into the intent. The inherited detail screen then calls createHeaderView and
 * buildDetailMap, and the amount shown is read back from that extra, not from the loaded detail.
 * The header's risk entry and the agreement menu item both open web pages through RouteNavigator;
 * the agreement page gets the plan and loan ids as query parameters.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financed;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.product.planinvestchart.PlanChartLoanDetailActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.LinkedHashMap;

public class PersonalLoanDetailActivity extends PlanChartLoanDetailActivity {
    private boolean personal = true;

    /**
     * Protected, so only classes in this package, such as LoanListAdapter, or subclasses can start
     * this screen.
     */
    protected static void start(Context context,
                                long planId, long loanId, double userAppliedAmount) {
        Intent intent = new Intent(context, PersonalLoanDetailActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("loanId", loanId);
        intent.putExtra("amount", userAppliedAmount);
        context.startActivity(intent);
    }

    @Override
    public final View createHeaderView() {
        // Calls super first and then returns the inherited progressHeader after showing and wiring
        // its risk entry. The value that super returns is not used.
        super.createHeaderView();
        progressHeader.setRiskManagerVisibility(true);
        progressHeader.setOnRiskManagerListener(v -> openRiskDescription(v));
        return progressHeader;
    }

    private void openRiskDescription(View v) {
        RouteNavigator.navigate(this, AppConfigurator.getWwwEnvironment().buildUrl(
                "mkt/ldm/lender-loan-risk-desc-h5/index.html"), null);
    }

    @Override
    public final LinkedHashMap<String, String> buildDetailMap(LoanDetailBundle detail) {
        // The LinkedHashMap keeps its entries in insertion order: repayment status, invested
        // amount, then financing progress. A null detail yields an empty map.
        LinkedHashMap<String, String> map = new LinkedHashMap<>(3);
        if (detail != null) {
            // 添加贷款状态
            map.put(getString(R.string.notedetails_repaymentStatusTitle),
                    detail.trackingStatus);
            // 投资金额
            Intent intent = getIntent();
            // Defaults to 0 when no amount extra was passed.
            double userAppliedAmount = intent.getDoubleExtra("amount", 0D);
            map.put(getString(R.string.mPlans_userInvestAmount),
                    SpanUtils.Formatters.getAmountFormatter().formatValue(this, userAppliedAmount));
            // 融资进度
                String progressDesc = this.getString(R.string.loan_total_percent);
                map.put(getString(R.string.xmlNotedetails_financing_progress),
                        progressDesc);
        }
        return map;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.xmlAgreementMenu_loan_agree)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The agreement item was added with id Menu.NONE, so this test matches it.
        if (item.getItemId() == Menu.NONE) {
            long planId = getIntent().getLongExtra("planId", -1);
            StringBuilder sb = new StringBuilder();
            // With a positive planId, the plan contract page gets both ids; for example, planId 12
            // and loanId 345 give ?planId=12&loanId=345. Otherwise only the loanId is appended to
            // the contract endpoint, and it is -1 if absent.
            if (planId > 0 && personal) {
                sb.append(AppConfigurator.getWwwEnvironment().buildUrl("mkt/ldm/lender-loan-contract-h5/index.html"));
                sb.append("?planId=").append(planId)
                        .append("&loanId=").append(getIntent().getLongExtra("loanId", -1));
            } else {
                sb.append(AppConfigurator.getWwwEnvironment().buildUrl("api/v2/contract"));
                sb.append("?loanId=").append(getIntent().getLongExtra("loanId", -1));
            }

            RouteNavigator.navigate(this, sb.toString(), null);
        }
        // Unlike the product screen, the agreement item still falls through to super here, and the
        // result is reported to VdsAgent.
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public final boolean isRiskEnabled() {
        return true;
    }
}
