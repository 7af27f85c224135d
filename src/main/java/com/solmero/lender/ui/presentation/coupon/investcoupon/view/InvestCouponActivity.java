/*
 * Lets the user pick a coupon for an investment and returns the choice to the calling activity.
 * onCreate reads the plan, transfer, strategy, amount and preselected coupon from the intent,
 * builds the list adapter, then asks the presenter to load coupons. showCoupons receives the
 * loaded coupons and centers and either fills the adapter or shows the empty view. Picking a
 * coupon, or choosing none, sets RESULT_OK with the choice under extraSelectCoupon and finishes.
 * The coupon center opens with request code 1, and returning from it loads the list again.
 */
package com.solmero.lender.ui.presentation.coupon.investcoupon.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.domain.model.coupon.CenterModel;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.coupon.investcoupon.presenter.InvestCouponPresenter;
import com.solmero.lender.ui.presentation.coupon.packagecoupon.view.CouponCenterActivity;
import com.solmero.lender.ui.presentation.investment.plan.view.CouponListListener;
import com.solmero.lender.widget.EmptyView;

import solmero.com.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 投资时选择投资券.
 */
public class InvestCouponActivity extends AppActivity implements CouponListListener {

    private long planId;
    private long transferId;
    private long strategyId;
    private int position;
    private String source;
    private boolean collection;

    private long couponId;
    private BigDecimal inputAmount;

    private InvestCouponAdapter couponAdapter;
    private EmptyView emptyView;

    private InvestCouponPresenter presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.coupon_invest_title);
        final Intent intent = getIntent();
        // -1 is the fallback for every missing id, but only planId is checked below. transferId
        // and strategyId reach the presenter as -1 when absent.
        planId = intent.getLongExtra("extraPlanId", -1);
        transferId = intent.getLongExtra("extraTransfer", -1);
        strategyId = intent.getLongExtra("strategyId", -1);
        collection = intent.getBooleanExtra("extraCollection", false);
        // Without a positive plan id the screen closes before any layout, adapter or presenter is
        // set up. The early return keeps the rest of onCreate from running on a finishing
        // activity.
        if (planId <= 0) {
            finish();
            return;
        }
        // position and source are only forwarded to analytics and the coupon center, so missing
        // values pass through as -1 and null.
        position = intent.getIntExtra("position", -1);
        source = intent.getStringExtra("source");

        couponId = intent.getLongExtra("extraCouponId", -1);
        // A missing extra becomes zero, so the adapter and presenter always receive a non-null
        // amount.
        inputAmount = (BigDecimal) intent.getSerializableExtra("extraInput");
        if (inputAmount == null) {
            inputAmount = BigDecimal.ZERO;
        }


        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_invest_coupon);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = (EmptyView) findViewById(R.id.emptyCoupon);
        // The button calls reloadCoupons, which opens the coupon center with the presenter's
        // centers. presenter is read at click time, after it is created below. The list itself
        // refreshes only when that activity returns.
        emptyView.setOnButtonClickListenner(this::reloadCoupons);
        final LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layout);

        // The adapter starts with an empty list, the input amount and the preselected coupon id;
        // the coupons themselves arrive later through showCoupons.
        couponAdapter = new InvestCouponAdapter(new ArrayList<>(), inputAmount, couponId, new InvestCouponAdapter.CouponActionListener() {
            @Override
            public final void onCouponSelected(InvestCouponModel coupon) {
                final Intent intent = new Intent();
                intent.putExtra("extraSelectCoupon", coupon);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public final void onNoCouponSelected() {
                final Intent intent = new Intent();
                // The cast picks which putExtra overload takes the null, since a bare null would
                // be ambiguous. The caller then gets RESULT_OK with no coupon, which differs from
                // a cancelled result.
                intent.putExtra("extraSelectCoupon", (InvestCouponModel) null);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public final void onCouponCenterClick() {
                // The click is logged with the plan id, list position and source from the intent.
                // openCouponCenter then starts nothing if the presenter's centers are still empty.
                AnalyticsTracker.logProductClickAtPosition("B1114", "P1033", planId, position, source);
                openCouponCenter(presenter.centers);
            }
        });

        recyclerView.setAdapter(couponAdapter);

        // The presenter is created after the adapter, and its view is set before loading starts,
        // so loaded results have both an adapter and a view to reach.
        presenter = new InvestCouponPresenter(getUiBinder(), getAppComponent());
        presenter.view = this;
        // The last argument is true on this first load and false on the reload in
        // onActivityResult.
        presenter.loadCoupons(planId, transferId, strategyId, inputAmount, collection, true);
    }

    private void reloadCoupons() {
        openCouponCenter(presenter.centers);
    }

    @Override
    public final void showCoupons(ArrayList<InvestCouponModel> couponList, ArrayList<CenterModel> centers, boolean open) {
        // With no coupons, the empty view appears, with its button shown only when there are
        // centers to open. The open flag decides whether to jump straight to the coupon center.
        if (CollectionUtils.isEmpty(couponList)) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setButtonVisible(!CollectionUtils.isEmpty(centers));
            if (open) {
                openCouponCenter(centers);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            final InvestCouponAdapter adapter = couponAdapter;
            // The activity writes the adapter's list field directly, so a null list is replaced
            // before use.
            if (adapter.couponList == null) {
                adapter.couponList = new ArrayList<>();
            }
            if (CollectionUtils.isNotEmpty(couponList)) {
                // Clearing and then adding keeps the adapter's own list instance, replacing
                // earlier results rather than appending to them.
                adapter.couponList.clear();
                adapter.couponList.addAll(couponList);
                // defaultSelection belongs to the adapter class rather than to this instance, and
                // it is recomputed on each load. The change is announced only after both the list
                // and the selection are set.
                InvestCouponAdapter.defaultSelection = InvestCouponAdapter.findDefaultSelection(couponList);
                adapter.dataObserver.notifyChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the coupon center, triggers a reload, and it runs for any
        // resultCode, so leaving the center with back also refreshes the list.
        if (requestCode == 1) {
            presenter.loadCoupons(planId, transferId, strategyId, inputAmount, collection, false);
        }
    }

    public final void openCouponCenter(ArrayList<CenterModel> centers) {
        if (!CollectionUtils.isEmpty(centers)) {
            // Request code 1 ties the return back to the reload in onActivityResult. Nothing
            // starts when the centers are empty.
            startActivityForResult(CouponCenterActivity.createIntent(getContext(), centers, planId, position, source), 1);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
