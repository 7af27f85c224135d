/*
 * Hosts the financed-loan tabs of one plan, with one FinancedLoanListFragment per grade. start
 * passes planId and the personal flag as intent extras, and initViews reads them back into fields.
 * getFragments then builds all six tabs from those fields, so it has to run after initViews, or
 * every tab would query plan 0.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solmero.lender.ui.presentation.base.BaseTabActivity;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

public class FinancedProjectsActivity extends BaseTabActivity {
    private long planId;
    private boolean personal;

    public static void start(Context context, long planId, boolean personal) {
        Intent intent = new Intent(context, FinancedProjectsActivity.class);
        intent.putExtra("personal", personal);
        intent.putExtra("planId", planId);
        context.startActivity(intent);

    }

    @Override
    public final void initViews() {
        // A missing intent, or a planId extra of 0 (which is also the default when the extra is
        // absent), closes the screen before any field is set.
        if (getIntent() == null || 0 == getIntent().getLongExtra("planId", 0)) {
            finish();
            return;
        }
        planId = getIntent().getLongExtra("planId", 0);
        personal = getIntent().getBooleanExtra("personal", false);
    }

    @Override
    public final Fragment[] getFragments() {
        // Grades are passed in the fixed order A to F. The tab labels come from the separate
        // loanClass array that getTitles returns, so reorder the two together.
        return new Fragment[]{
                FinancedLoanListFragment.newInstance(planId, "A", personal),
                FinancedLoanListFragment.newInstance(planId, "B", personal),
                FinancedLoanListFragment.newInstance(planId, "C", personal),
                FinancedLoanListFragment.newInstance(planId, "D", personal),
                FinancedLoanListFragment.newInstance(planId, "E", personal),
                FinancedLoanListFragment.newInstance(planId, "F", personal)};
    }

    @Override
    public final CharSequence[] getTitles() {
        return super.getResources().getStringArray(R.array.loanClass);
    }

    @Override
    public final boolean requiresLogin() {
        return true;
    }

    @Override
    public final Presenter[] getPresenters() {
        return null;
    }
}
