/*
 * Lists expired gift plan orders using the shared list-fragment machinery, with
 * GiftPlanListPresenter and ExpiredOrderAdapter. The plan id comes from the fragment arguments or
 * from the presenter's onOrderSelected callback and does not shrink once positive. The composition
 * menu is offered only when the id is positive. Tapping an order routes to its order URL, and the
 * empty view's button reloads through the presenter.
 */
package com.solmero.lender.ui.presentation.order.giftplan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.solmero.lender.domain.model.vm.order.OrderItem;
import com.solmero.lender.domain.model.vm.order.ExpiredGiftOrderItem;
import com.solmero.lender.ui.presentation.MvpView;
import com.solmero.lender.ui.presentation.ViewPresenter;
import com.solmero.lender.ui.presentation.base.BaseListFragment;
import com.solmero.lender.ui.presentation.product.planinvestchart.PlanChartActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.uibinder.TaskFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;

public class ExpiredGiftPlanOrderListFragment extends BaseListFragment<GiftPlanListPresenter, GiftPlanListView, ExpiredGiftOrderItem, ExpiredOrderAdapter>
        implements GiftPlanListView {

    public static final String EXTRA_PLAN_ID = ExpiredGiftPlanOrderListFragment.class.getName() + ".extra.key.plan_id";

    /**
     * Zero means no plan is known yet, which hides the options menu.
     */
    private long planId = 0L;

    @Override
    public void onResume() {
        super.onResume();
        // Arguments are read only while no id is known, so an id raised by onOrderSelected is not
        // overwritten on a later resume.
        if (planId <= 0) {
            planId = getArguments().getLong(EXTRA_PLAN_ID, 0);
        }
        updateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_plan_composition, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty state offers a refresh button wired to presenter.reload.
        emptyView.setImage(R.drawable.ic_no_transaction);
        emptyView.setTitle(getString(R.string.order_manager_no_record));
        emptyView.setButtonToText(getString(R.string.order_manager_refresh));
        emptyView.setOnButtonClickListenner(this::retryLoad);
    }

    private void retryLoad() {
        presenter.reload();
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches report the selection, and the result returned, to VdsAgent.
        VdsAgent.onOptionsItemSelected(this, item);
        // The composition item opens the plan chart for the current plan id; any other item goes
        // to the superclass.
        if (item.getItemId() == R.id.composition && getContext() != null) {
            PlanChartActivity.start(getContext(), planId, false);
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        } else {
            boolean isContain = super.onOptionsItemSelected(item);
            VdsAgent.handleClickResult(new Boolean(isContain));
            return isContain;
        }
    }

    private void onItemClick(OrderItem item, int position) {
        if (getContext() != null) {
            RouteNavigator.navigate(getContext(), item.getOrderUrl(), null);
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // The title is set only when the host is an AppCompatActivity with a support action bar.
        if (getActivity() != null && getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.order_manager_gift_plan_expired_order_title);
        }
    }

    private void updateOptionsMenu() {
        if (planId <= 0) {
            setHasOptionsMenu(false);
        } else {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public final void onOrderSelected(long planId) {
        // Math.max keeps the largest id seen: a current 5 with a new 3 stays 5, while 0 becomes 7
        // when 7 arrives.
        this.planId = Math.max(planId, this.planId);
        updateOptionsMenu();
    }

    @Override
    public final ExpiredOrderAdapter createAdapter() {
        ExpiredOrderAdapter adapter = new ExpiredOrderAdapter(getContext(), new ArrayList<>());
        // Item clicks open the order's URL through RouteNavigator, but only while the fragment has
        // a context.
        adapter.listener = (item, position) -> this.onItemClick(item, position);
        return adapter;
    }

    @Override
    public final GiftPlanListPresenter createPresenter() {
        return new GiftPlanListPresenter(TaskFactory.create(), appModule);
    }

    @Override
    public final GiftPlanListView createView() {
        return this;
    }
}
