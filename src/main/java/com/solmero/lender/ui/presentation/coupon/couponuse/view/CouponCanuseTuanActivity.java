/*
 * Shows a single list of either plans or transfer collections, chosen by which ids the launching
 * intent carries. Each createIntent overload puts ids into extras only when the list is non-empty.
 * onCreate reads them back, builds the presenter with this activity as callback, and starts a load
 * for each id set present. Each load result fills the matching adapter and installs it on the one
 * RecyclerView, or shows the empty view when the result is empty. Clicks from the adapters open a
 * product detail screen for a plan, or navigate to a transfer-pack route for a transfer.
 */
package com.solmero.lender.ui.presentation.coupon.couponuse.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.coupon.couponuse.presenter.CouponUseCallback;
import com.solmero.lender.ui.presentation.coupon.couponuse.presenter.CouponUsePresenter;
import com.solmero.lender.ui.presentation.product.detail.ProductDetailActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class CouponCanuseTuanActivity extends AppActivity implements CouponUseCallback, PlanAdapter.PlanClickListener,
        TransferAdapter.TransferClickListener {
    /**
     * Intent extra keys; each maps to an ArrayList<String>.
     */
    private static final String EXTRA_PLAN_IDS = "EXTRA_PLAN_IDS";
    private static final String EXTRA_TRANSFER_IDS = "EXTRA_TRANSFER_IDS";
    private static final String EXTRA_TRANSFER_PLAN_IDS = "EXTRA_TRANSFER_PLAN_IDS";

    /**
     * Null when the intent came from the transfer overload, or when an empty or null plan list was
     * passed.
     */
    private ArrayList<String> planIds;

    private CouponUsePresenter presenter;

    private RecyclerView planList;
    private PlanAdapter planAdapter;
    private TransferAdapter transferAdapter;
    private View emptyView;
    private DividerDecoration dividerDecoration;

    /**
     * Set together by the transfer overload; transferPlanIds can still be null or empty, which
     * stops the transfer load in onCreate.
     */
    private ArrayList<String> transferIds;
    private ArrayList<String> transferPlanIds;

    public static Intent createIntent(Context context, ArrayList<String> planIds) {
        Intent intent = new Intent(context, CouponCanuseTuanActivity.class);
        // Null or empty lists are left out, so onCreate reads null and skips the plan load.
        if (CollectionUtils.isNotEmpty(planIds)) {
            intent.putExtra(EXTRA_PLAN_IDS, planIds);
        }
        return intent;
    }

    public static Intent createIntent(Context context, ArrayList<String> transferIds,
            ArrayList<String> transferPlanIds) {
        Intent intent = new Intent(context, CouponCanuseTuanActivity.class);
        // Only transferIds is checked here; transferPlanIds is stored as given, and onCreate
        // requires both to be non-empty before loading.
        if (CollectionUtils.isNotEmpty(transferIds)) {
            intent.putExtra(EXTRA_TRANSFER_IDS, transferIds);
            intent.putExtra(EXTRA_TRANSFER_PLAN_IDS, transferPlanIds);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_canuse_tuan);

        Intent intent = getIntent();
        planIds = intent.getStringArrayListExtra(EXTRA_PLAN_IDS);

        transferIds = intent.getStringArrayListExtra(EXTRA_TRANSFER_IDS);
        transferPlanIds = intent.getStringArrayListExtra(EXTRA_TRANSFER_PLAN_IDS);

        setTitle(R.string.coupon_canuse_tuan_title);

        // The presenter reports back through this activity's onPlansLoaded and onTransfersLoaded.
        presenter = new CouponUsePresenter(getUiBinder(), getAppComponent(), this);

        planAdapter = new PlanAdapter(this);
        transferAdapter = new TransferAdapter(this);
        dividerDecoration = new DividerDecoration();
        // The drawable comes from the skin-support resources; if it is null, the height becomes 0
        // and DividerDecoration neither offsets nor draws.
        dividerDecoration.divider = skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.divider_line_inset_15dp);
        dividerDecoration.dividerHeight = dividerDecoration.divider != null ? dividerDecoration
                .divider.getIntrinsicHeight() : 0;
        emptyView = findViewById(R.id.emptyView);
        planList = (RecyclerView) findViewById(R.id.plan_list);
        planList.setNestedScrollingEnabled(false);
        // Removing the decoration first keeps it from being attached twice if this code runs again
        // on the same view.
        planList.removeItemDecoration(dividerDecoration);
        planList.addItemDecoration(dividerDecoration);

        // An intent carrying both kinds of ids starts both loads; whichever result arrives last
        // decides the adapter and the empty state.
        if (CollectionUtils.isNotEmpty(planIds)) {
            presenter.loadPlans(planIds);
        }

        if (CollectionUtils.isNotEmpty(transferIds) && CollectionUtils.isNotEmpty(transferPlanIds)) {
            presenter.loadTransfers(transferIds, transferPlanIds);
        }
    }

    @Override
    public final void onPlanClick(ProductPlanModel plan) {
        // A null plan, sent when the clicked view had no tag, is ignored.
        if (plan != null) {
            Intent intent = ProductDetailActivity.createIntent(this, plan.getId(), plan.getName());
            startActivity(intent);
        }
    }

    @Override
    public final void onTransferClick(TransferCollectionDetailEntity transfer) {
        if (transfer != null) {
            // The route is built from the transfer's package, plan and strategy ids, and
            // RouteNavigator resolves it with a null third argument.
            String url = "dr-lender://plans/TTZ/transferPackDetail?transferPackageId=" + transfer.getTransferPackageId() +
                    "&planId=" + transfer.getPlanId() +
                    "&strategyId=" + transfer.getStrategyId();
            RouteNavigator.navigate(this, url, null);
        }
    }

    private void updateEmptyState(int emptyState) {
        // 0 shows the list and any other value shows the empty view; callers pass 0 or 8, the
        // values of View.VISIBLE and View.GONE.
        if (emptyState == 0) {
            planList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            planList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPlansLoaded(List<ProductPlanModel> plans) {
        if (CollectionUtils.isNotEmpty(plans)) {
            updateEmptyState(0);
            // The adapter's list is replaced by reference and then attached; setAdapter replaces
            // whichever adapter the list showed before.
            if (planAdapter != null) {
                planAdapter.plans = plans;
                planAdapter.notifyDataSetChanged();
                planList.setAdapter(planAdapter);
            }
        } else {
            // An empty or null result hides the list, even if an earlier load had filled it.
            updateEmptyState(8);
        }
    }

    @Override
    public final void onTransfersLoaded(ArrayList<TransferCollectionDetailEntity> transfers) {
        if (CollectionUtils.isNotEmpty(transfers)) {
            updateEmptyState(0);
            if (transferAdapter != null) {
                // Mirrors onPlansLoaded; attaching this adapter replaces a plan list that was
                // shown before.
                transferAdapter.transfers = transfers;
                transferAdapter.notifyDataSetChanged();
                planList.setAdapter(transferAdapter);
            }
        } else {
            updateEmptyState(8);
        }
    }
}
