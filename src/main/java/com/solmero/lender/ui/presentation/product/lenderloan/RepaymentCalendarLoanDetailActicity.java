/*
 * Reuses the product-list loan page for a loan opened from the repayment calendar and changes only
 * the menu. The plain agreement item is shown instead of the agreement-model item, and it opens a
 * contract page for the loan.
 */
package com.solmero.lender.ui.presentation.product.lenderloan;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * 从还款日历下钻的【债权详情页】。
 */
public class RepaymentCalendarLoanDetailActicity extends LoanListLoanDetailActivity {

    /**
     * 启动债权详情页面 intent.
     *
     * @param ctx    context
     * @param loanId 债权id
     */
    public static Intent createIntent2(Context ctx, long loanId) {
        // The inherited createIntent targets LoanListLoanDetailActivity, so this builds the intent
        // for this class with the same "extra_loanid" key that the inherited onCreate reads.
        Intent intent = new Intent(ctx, RepaymentCalendarLoanDetailActicity.class);
        intent.putExtra("extra_loanid", loanId);
        return intent;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem agreementModelItem = menu.findItem(R.id.actionbar_menu_agreement_model);
        // 逻辑都有待优化；如果需要使用【loan理财协议】，需要有如下逻辑的处理
        MenuItem agreementItem = menu.findItem(R.id.actionbar_menu_agreement);

        // Reverses the parent's choice of which agreement item is visible.
        agreementModelItem.setVisible(false);
        agreementItem.setVisible(true);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.actionbar_menu_agreement) {
            StringBuilder sb = new StringBuilder(AppConfigurator.buildBankCallbackUrl(
                    "api/v2/contract"));
            // Example: loanId 123 gives "<base>?loanId=123". Unlike the held-plan page, there is
            // no planId and no WebParam.
            sb.append("?").append("loanId").append("=").append(loanId);
            RouteNavigator.navigate(this, sb.toString(), null);
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        // Other items, including the hidden agreement-model item, fall through to the parent's
        // handler.
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;

    }

}
