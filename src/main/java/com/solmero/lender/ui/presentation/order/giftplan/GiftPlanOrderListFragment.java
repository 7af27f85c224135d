/*
 * Lists current gift plan orders and handles their transfer flow on top of the shared list
 * fragment, with GiftPlanDetailPresenter supplying data. Adapter actions either navigate (order
 * trace, expired list) or ask the presenter for transfer details. showTransferInfo builds a
 * confirmation dialog whose positive button calls sellPlanNote, and showResult closes that dialog
 * and reports the outcome. Moves to other screens go through the PlanNavigator set by the hosting
 * activity.
 */
package com.solmero.lender.ui.presentation.order.giftplan;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.order.OrderItem;
import com.solmero.lender.ui.presentation.MvpView;
import com.solmero.lender.ui.presentation.ViewPresenter;
import com.solmero.lender.ui.presentation.base.BaseListFragment;
import com.solmero.lender.ui.presentation.product.planinvestchart.PlanChartActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.SpanStyle;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.uibinder.TaskFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;

public class GiftPlanOrderListFragment extends BaseListFragment<GiftPlanDetailPresenter, GiftPlanDetailView, OrderItem, GiftPlanOrderAdapter>
        implements GiftPlanDetailView {

    /**
     * GiftPlanOrderManagerActivity sets this, also after recreation, and each use checks it for
     * null.
     */
    GiftPlanOrderManagerActivity.PlanNavigator navigationListener;

    /**
     * Zero means unknown and hides the composition menu; within this class only onNoteIdSet raises
     * it.
     */
    long planId = 0L;

    AlertDialog2 transferDialog;

    @Override
    public void onResume() {
        super.onResume();
        updateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_plan_composition, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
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

    @Override
    public final void showEmpty(boolean empty) {
        // An empty list hands the screen to the no-orders fragment; a non-empty result needs no
        // action here.
        if (empty && navigationListener != null) {
            navigationListener.showNoneOrders();
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        if (getActivity() != null && getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.order_manager_gift_plan_title);
        }
    }

    @Override
    public final void onNoteIdSet(long planId) {
        // Keeps the largest id reported, so a smaller or zero id does not replace a known plan.
        this.planId = Math.max(planId, this.planId);
        updateOptionsMenu();
    }

    @Override
    public final void showProgress() {
        // Progress goes through the base fragment with the same code for start and finish, so the
        // two calls pair up.
        onStart2(100663296);
    }

    @Override
    public final void hideProgress() {
        onFinish(100663296);
    }

    @Override
    public final Activity getActivity2() {
        return getActivity();
    }

    @Override
    public final void showResult(boolean success, String resultText) {
        // The confirmation dialog, if one was built, is closed whatever the outcome.
        if (transferDialog != null) {
            transferDialog.dismiss();
        }
        if (success) {
            ToastHelper.showDefaultToast(this.getContext(), R.string.order_manager_transfer_succeed);
            // A successful transfer reloads the list so it is fetched again after the sale.
            presenter.reload();
        } else {
            // Failure text is the generic message alone or, when resultText is non-empty, the
            // generic message, a newline, then resultText: a resultText of "X" yields the failed
            // message followed by X on the next line.
            if (TextUtils.isEmpty(resultText)) {
                ToastHelper.showDefaultToast(this.getContext(), R.string.order_manager_transfer_failed);
            } else {
                String message = String.format("%1$s\n%2$s", getString(R.string.order_manager_transfer_failed), resultText);
                ToastHelper.showDefaultToast(this.getContext(), message);
            }
        }
    }

    @Override
    public final void showTransferInfo(OrderItem item, MoneyText moneyText) {
        // The amount text fills the template's placeholder before any styling, so the span offsets
        // below count characters of the final message.
        Spannable message = new SpannableString(String.format(getString(R.string.order_manager_transfer_description), moneyText.getText()));
        SpanStyle.Builder styleBuilder = new SpanStyle.Builder();
        styleBuilder.appearance = R.style.DRTextAppearance_S4_C5;
        styleBuilder.fontFamilyRes = R.string.dr4_0_r;
        SpanStyle spanStyle = styleBuilder.build(getContext());
        // The style covers fixed character ranges, 15 to 17 and 34 up to 16 characters before the
        // end, so editing the template text changes which characters these ranges cover.
        spanStyle.apply(message, 15, 17);
        spanStyle.apply(message, 34, message.length() - 16);

        // The dialog is kept in a field so showResult can dismiss it; the positive button starts
        // the sale for this item.
        transferDialog = new AlertDialog2.Builder(getContext())
                .setTitle(R.string.order_manager_transfer_confirm)
                .setMessage(message)
                .setPositiveButton(R.string.order_manager_transfer_title, (dialog, which) -> this.onTransferConfirmed(item, dialog, which))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
    }

    private void onTransferConfirmed(OrderItem item, DialogInterface dialog, int which) {
        // A confirmation that arrives after the fragment has detached is ignored.
        if (getActivity() == null) {
            return;
        }
        presenter.sellPlanNote(item.getPlanId(), item.getLpId());
    }

    private void updateOptionsMenu() {
        if (planId <= 0) {
            setHasOptionsMenu(false);
        } else {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public final GiftPlanOrderAdapter createAdapter() {
        GiftPlanOrderAdapter adapter = new GiftPlanOrderAdapter(getContext(), new ArrayList<>());
        adapter.listener = new GiftPlanOrderAdapter.OrderActionListener() {
            @Override
            public final void onBottomTip() {
                // The bottom tip opens expired orders for the current plan id, which may still be
                // zero.
                if (navigationListener != null) {
                    navigationListener.showExpiredOrders(planId);
                }
            }

            @Override
            public final void onTrace(OrderItem item) {
                if (getContext() != null) {
                    RouteNavigator.navigate(getContext(), item.getOrderUrl(), null);
                }
            }

            @Override
            public final void onTransfer(OrderItem item) {
                // Only holding orders ask the presenter for transfer details; other orders show a
                // warning toast when a context exists.
                if (item.isHolding()) {
                    presenter.requestTransferInfo(item);
                } else if (getContext() != null) {
                    ToastHelper.showDefaultToast(getContext(), R.string.order_manager_trasfering_warning);
                }
            }
        };
        return adapter;
    }

    @Override
    public final GiftPlanDetailPresenter createPresenter() {
        return new GiftPlanDetailPresenter(TaskFactory.create(), appModule);
    }

    @Override
    public final GiftPlanDetailView createView() {
        return this;
    }
}
