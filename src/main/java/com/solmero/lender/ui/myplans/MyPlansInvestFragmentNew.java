/*
 * Shows the lender's plans as tappable rows, with the plans already exited in a dimmed list that
 * folds under an expand row. Loading starts from initViews, reload or pull-to-refresh through
 * loadPlans, which sends MyPlansHoldRequest. showHoldings rebuilds the held rows, clears firstPage
 * and then sends HoldingsRequest, and showExitedPlans fills the exited list. Tapping the expand
 * row flips expanded and runs an animator whose frames reach onExpandUpdate. onApiResponse uses
 * firstPage to choose between the empty view and a toast.
 */
package com.solmero.lender.ui.myplans;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.XRefreshLayout;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.net.api_v2.content.MyPlansHoldContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import unnamed.ExpandUpdateListener;
import unnamed.HoldingsCallback;
import unnamed.HoldingsRequest;
import unnamed.MoneyFormatter;
import unnamed.MyPlansHoldCallback;
import unnamed.MyPlansHoldRequest;
import unnamed.PlanItemClickListener;
import unnamed.OnRefreshListener;
import unnamed.ToastUtils2;

public class MyPlansInvestFragmentNew extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    @Res(R.id.ly_old_invest)
    private LinearLayout lyOldInvest;
    @Res(R.id.ly_expend)
    private LinearLayout lyExpend;
    @Res(R.id.expend_button)
    private ImageView expendButton;
    @Res(R.id.refresh_layout1)
    private XRefreshLayout refreshLayout;
    @Res(R.id.ly_hold_invest)
    private LinearLayout lyHoldInvest;
    @Res(R.id.ly_title_invest)
    private LinearLayout lyTitleInvest;
    /**
     * Only one fold animation exists at a time; onClick cancels it before replacing it, and
     * onDestroy cancels it.
     */
    private ValueAnimator expandAnimator;
    /**
     * Says which way the fold animation runs; onExpandUpdate reads it on every frame, and
     * showExitedPlans uses it to keep the fold state when the list is rebuilt.
     */
    private boolean expanded = false;
    private MyPlansHoldContent holdContent;
    /**
     * Stays true until showHoldings has run once, so a failure before any content has shown gives
     * the empty view instead of a toast.
     */
    private boolean firstPage = true;
    private int holdIndex;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        // Clears any refresh indicator before the first load, which shows the full-page loading
        // view instead.
        refreshLayout.stopRefresh();
        loadPlans(true);
    }

    @Override
    public void onRefresh(XRefreshLayout xRefreshLayout) {
        loadPlans(false);
    }

    /**
     * Dismisses the loading view for every response, and stops the refresh indicator at the end on
     * every path, so neither stays on screen after a load ends.
     */
    @Override
    public boolean onApiResponse(APIResponse<? extends JSONDeserializable> res) {
        dismissLoadingView();
        if (res != null) {
            String path = res.getParser().getPath();
            // Only responses for the holding path are handled here; any other path falls through
            // to stopping the refresh.
            if (path.equals("nb/api/plans/user/holding")) {
                if (firstPage) {
                    showEmptyView();
                } else {
                    ToastUtils2.show(getContext(), getString(R.string.err_load_plans));
                    refreshLayout.stopRefresh();
                }
            }
        }
        refreshLayout.stopRefresh();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myplans_invest;
    }

    @Override
    protected void reload() {
        loadPlans(true);
    }

    /**
     * 添加已开通标的
     */
    private void addHoldView(final MyPlansHoldContent.PlanItem holdPlanItem) {
        // Builds one held-plan row from view_new_holding and appends it to lyHoldInvest in list
        // order.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The top padding is the gap between stacked rows.
        final int paddingPx = (int) getActivity().getResources().getDimension(R.dimen.common_content_spacing);
        LinearLayout ly = (LinearLayout) inflater.inflate(R.layout.view_new_holding, null);
        ly.setPadding(0, paddingPx, 0, 0);
        ((TextView) ly.findViewById(R.id.plan_name)).setText(holdPlanItem.getPlanName());
        Object[] args = {holdPlanItem.getInvestNum()};
        ((TextView) ly.findViewById(R.id.tv_buyinfo)).setText(getString(R.string.myplans_home_new_buyinfo_count, args));
        ((TextView) ly.findViewById(R.id.tv_plan_rate)).setText(formatRate(holdPlanItem));
        TextView principal = (TextView) ly.findViewById(R.id.tv_hold_amount);
        // Keeps the analytics SDK from collecting the principal and earnings text on this row.
        GrowingIO.ignoredView(principal);
        principal.setText(MoneyFormatter.formatAmount(holdPlanItem.getHoldPrincipal()));
        TextView amount = (TextView) ly.findViewById(R.id.tv_plan_acc_earning);
        GrowingIO.ignoredView(amount);
        amount.setText(MoneyFormatter.formatAmount(holdPlanItem.getAccEarnings()));
        // The transferring label shows only for items flagged as being transferred.
        ly.findViewById(R.id.tv_transferring).setVisibility(holdPlanItem.isTransFlag() ? View.VISIBLE : View.GONE);
        lyHoldInvest.addView(ly);
        // Tapping a held row goes to PlanItemClickListener with this item; exited rows get no
        // listener.
        ly.setOnClickListener(new PlanItemClickListener(this, holdPlanItem));
    }

    /**
     * Shows a range only when both limits are non-zero: with limits 8 and 12 the text is
     * formatPercent(8), a dash, then formatPercent(12). If either limit is 0, the single rate is
     * shown.
     */
    private String formatRate(MyPlansHoldContent.PlanItem holding) {
        return holding.getIntRateDownLimit() == 0 || holding.getIntRateUpLimit() == 0 ?
                MoneyFormatter.formatPercent(holding.getRate()) : MoneyFormatter.formatPercent(holding.getIntRateDownLimit()) + "-" + MoneyFormatter.formatPercent(holding.getIntRateUpLimit());
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ly_expend:
                // Cancels any fold that is still running so two animators do not fight over the
                // alpha and the rotation.
                if (expandAnimator != null) {
                    expandAnimator.cancel();
                }
                expandAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
                expandAnimator.addUpdateListener(new ExpandUpdateListener(this));
                expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                expandAnimator.start();
                // Flipping the flag reverses the direction that onExpandUpdate maps the fraction
                // to, so a tap in the middle of a fold plays the other way from the start.
                expanded = !expanded;
                break;
        }
    }

    /**
     * Builds an exited-plan row: the divider, buy info and transferring label are hidden, the
     * amount cell shows the exited-plan text, and the row is half transparent.
     */
    private void addOldView(final MyPlansHoldContent.PlanItem holdPlanItem) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ly = (LinearLayout) inflater.inflate(R.layout.view_new_holding, null);
        ly.findViewById(R.id.v_divider).setVisibility(View.GONE);
        ((TextView) ly.findViewById(R.id.plan_name)).setText(holdPlanItem.getPlanName());
        ly.findViewById(R.id.tv_buyinfo).setVisibility(View.GONE);
        ((TextView) ly.findViewById(R.id.tv_plan_rate)).setText(formatRate(holdPlanItem));
        ((TextView) ly.findViewById(R.id.tv_hold_amount)).setText(R.string.myplans_home_exited_plan);
        TextView amount = (TextView) ly.findViewById(R.id.tv_plan_acc_earning);
        GrowingIO.ignoredView(amount);
        amount.setText(MoneyFormatter.formatAmount(holdPlanItem.getAccEarnings()));
        ly.findViewById(R.id.tv_transferring).setVisibility(View.GONE);
        ly.setAlpha(0.5f);
        lyOldInvest.addView(ly);
    }

    private void loadPlans(boolean clear) {
        // Only a full load shows the loading view; a pull refresh relies on the refresh layout's
        // own indicator.
        if (clear) {
            showLoadingView();
        }
        sendRequest(new MyPlansHoldRequest(), new MyPlansHoldCallback(this));
    }

    private void loadHoldings() {
        sendRequest(new HoldingsRequest(), new HoldingsCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animator so its listener does not touch the views after the fragment is
        // destroyed.
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
    }

    // Static accessors for the request callbacks and the expand animation.

    /** The plans held now, one row each; then the plans already left are loaded. */
    public static void showHoldings(MyPlansInvestFragmentNew fragment, MyPlansHoldContent content) {
        fragment.holdContent = content;
        // Once content has arrived, later failures give a toast instead of the empty view.
        fragment.firstPage = false;
        fragment.dismissLoadingView();
        fragment.refreshLayout.stopRefresh();
        // Removes the old rows first so a refresh does not duplicate them; a null content or plan
        // list leaves the section empty.
        fragment.lyHoldInvest.removeAllViews();
        if (content != null && content.getPlanList() != null) {
            for (MyPlansHoldContent.PlanItem item : content.getPlanList()) {
                fragment.addHoldView(item);
            }
        }
        // The exited-plan request is sent only after the held plans have been shown, even when
        // there are none.
        fragment.loadHoldings();
    }

    /** The plans left, folded under the expand button. */
    public static void showExitedPlans(MyPlansInvestFragmentNew fragment, List<MyPlansHoldContent.PlanItem> items) {
        fragment.lyOldInvest.removeAllViews();
        // items must not be null, because it is iterated directly.
        for (MyPlansHoldContent.PlanItem item : items) {
            fragment.addOldView(item);
        }
        // The expand row is hidden when there are no exited plans.
        fragment.lyExpend.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.lyExpend.setOnClickListener(fragment);
        // The rebuilt list starts in the current fold state instead of always collapsed.
        fragment.lyOldInvest.setVisibility(fragment.expanded ? View.VISIBLE : View.GONE);
    }

    /** One step of unfolding (or folding) the plans left. */
    public static void onExpandUpdate(MyPlansInvestFragmentNew fragment, float fraction) {
        // Maps the animator fraction to how much is shown. When unfolding, fraction 0.25 gives
        // alpha 0.25 and a 45° rotation. When folding, the same fraction gives alpha 0.75 and
        // 135°, and fraction 1 gives 0, which sets the list to GONE.
        float shown = fragment.expanded ? fraction : 1 - fraction;
        fragment.lyOldInvest.setAlpha(shown);
        fragment.lyOldInvest.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
        fragment.expendButton.setRotation(180 * shown);
    }
}
