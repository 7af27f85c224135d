/*
 * Hosts the loan order tabs. It first requires an account, then counts loan orders through a UI
 * binder task. When the count arrives, it shows either a pager with paying, pending and complete
 * list fragments, or a single empty view. The isEmpty flag is shared between that callback and
 * onCreateOptionsMenu. The menu is rebuilt once the count is known, so the calendar entry appears
 * only when orders exist.
 */
package com.solmero.lender.ui.presentation.order.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.solmero.lender.domain.service.order.IGetLoanOrderListByStatus;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.product.lenderloan.calendar.RepaymentCalendarPageActivity;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.widget.EmptyView;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapter;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapterBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public class LoanOrderManagerActivity extends AppActivity {
    /**
     * Extra carrying a caller-supplied empty flag. applyEmptyFlag overwrites it once the real
     * count arrives.
     */
    private static final String EXTRA_IS_EMPTY = LoanOrderManagerActivity.class.getSimpleName() + "extra.key.is_empty";
    ViewPager viewPager;
    EmptyView emptyView;
    private boolean isEmpty = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an account the activity finishes before any layout is set, and the rest of
        // onCreate is skipped.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_loan_order_manager);
        // Until the count task returns, the menu follows the caller's flag, which defaults to
        // false.
        if (getIntent() != null)
            isEmpty = getIntent().getBooleanExtra(EXTRA_IS_EMPTY, false);
        this.<Integer>getUiBinderView()
                .setWork(this::getLoanOrderCount)
                .setResultCallback(this::applyEmptyFlag)
                .runDefault();

        setTitle(getString(R.string.loan_order_manager_title));
    }

    private Integer getLoanOrderCount() {
        return getRepositoryManager().getLoanOrderRepository().countLoanOrders();
    }

    private void applyEmptyFlag(Integer status) {
        // A count of 0 sets isEmpty and shows the empty view. Any other count, such as 3, builds
        // the pager.
        isEmpty = (status == 0);
        if (!isEmpty) {
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            viewPager.setVisibility(View.VISIBLE);
            // The fragments here match the titles array below, index by index: paying, pending,
            // complete.
            IndicatorAdapter pagerSpec = new IndicatorAdapterBuilder(this).setFragments(
                    new LoanOrderListFragment().withStatus(IGetLoanOrderListByStatus.STATUS.PAYING),
                    new LoanOrderListFragment().withStatus(IGetLoanOrderListByStatus.STATUS.PENDING),
                    new LoanOrderListFragment().withStatus(IGetLoanOrderListByStatus.STATUS.COMPLETE)
                    );
            pagerSpec.titles = new CharSequence[]{
                    getString(R.string.loan_order_state_paying),
                    getString(R.string.loan_order_state_pending),
                    getString(R.string.loan_order_state_complete)
            };
            viewPager.setAdapter(pagerSpec.createPagerAdapter(getSupportFragmentManager()));
        } else {
            emptyView = (EmptyView) findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setImage(R.drawable.ic_no_loan_order);
            emptyView.setTitle(getString(R.string.order_manager_no_record));
        }
        // Runs onCreateOptionsMenu again, now that isEmpty reflects the real count.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu items are inflated only when orders exist. super is still called either way.
        if (!isEmpty) {
            getMenuInflater().inflate(R.menu.loan_order_manager_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each exit path reports to VdsAgent the same value it returns.
        VdsAgent.onOptionsItemSelected(this, item);
        int id = item.getItemId();
        if (id == R.id.menu_calendar) {
            startActivity(new Intent(this, RepaymentCalendarPageActivity.class));
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }

        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }
}
