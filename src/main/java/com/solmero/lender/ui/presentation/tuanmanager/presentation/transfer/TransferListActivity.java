/*
 * Lists the plans for a transfer, identified by the plan and note ids passed in the intent, with
 * pull-to-refresh. onCreate wires the list, divider and adapter, then creates the presenter, sets
 * itself as its view and starts the first load. Tapping a plan row opens the product detail for
 * the transfer, while the invest button goes through the presenter's invest check, which may end
 * in openInvestment or an alert. onDestroy detaches the view so late results are dropped.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.transfer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmero.dialog.AlertDialog2;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.common.SupervisionAlertDialogHelper;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.ui.presentation.investment.plan.TransferInvestmentActivity;
import com.solmero.lender.ui.presentation.product.detail.ProductDetailActivity;
import com.solmero.presentation.AppActivity;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.List;

public class TransferListActivity extends AppActivity implements
        PlanListView, LenderRefreshLayout.PullListener {

    private long planId;
    private long noteId;
    private String planName;
    private PlanPresenter presenter;

    private RecyclerView planList;
    private PlanListAdapter adapter;
    private LenderRefreshLayout refreshLayout;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        planId = intent.getLongExtra("extra_plan_id", -1L);
        noteId = intent.getLongExtra("extra_note_id", -1L);
        // Both ids are required. A missing extra keeps the -1 default, and the screen closes
        // before any view or presenter is created.
        if (planId == -1 || noteId == -1) {
            finish();
            return;
        }
        planName = intent.getStringExtra("extra_plan_name");

        setContentView(R.layout.activity_transfer_list);

        refreshLayout = (LenderRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        planList = (RecyclerView) findViewById(R.id.planList);
        InsetDividerDecoration divider = new InsetDividerDecoration();
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_line_inset_15dp);
        divider.divider = dividerDrawable;
        // A missing drawable gives height 0, and the decoration then skips drawing because its
        // divider is null.
        divider.dividerHeight = dividerDrawable != null ? dividerDrawable.getIntrinsicHeight() : 0;
        planList.addItemDecoration(divider);

        adapter = new PlanListAdapter();
        adapter.listener = this::onPlanClicked;

        planList.setAdapter(adapter);

        emptyView = findViewById(R.id.emptyView);

        presenter = new PlanPresenter(getBinder(), SingletonHolder.getInstance());
        // The view is set before loadPlans so the first result has somewhere to go.
        presenter.view = this;
        presenter.loadPlans(planId);
    }

    private void onPlanClicked(ProductPlanModel plan, boolean goDetail) {
        if (goDetail) {
            // Row taps map the plan's transfer status to the mark the detail screen expects, for
            // example HIGH_THAN_QUOTA becomes OUT_OF_TRANSFER_QUOTA. A blank or unrecognised
            // status opens nothing.
            String status = plan.getTransferPlanStatus();
            if (!StringUtils.isBlank(status)) {
                String mark = null;
                if ("ALLOW".equals(status)) {
                    mark = "TRANSFER_INVEST_ENABLE";
                } else if ("TRANSFERRING".equals(status)) {
                    mark = "TRANSFERING";
                } else if ("AMOUNT_NOT_ENOUGH".equals(status)) {
                    mark = "TRANSFER_LESS_MINAMOUNT";
                } else if ("HIGH_THAN_QUOTA".equals(status)) {
                    mark = "OUT_OF_TRANSFER_QUOTA";
                }
                if (mark != null) {
                    startActivity(ProductDetailActivity.createTransferIntent(this, "TRANSFER_INVEST", mark,
                            planId, planName, plan.getId(), noteId,plan.getMinInvestAmount()));
                }
            }
            return;
        }
        // Each invest tap builds a new handler, bound to this presenter's view.
        presenter.new PlanInvestHandler(this, plan).checkAndInvest();
    }

    @Override
    public final void showPlans(List<ProductPlanModel> plans) {
        // Both showPlans and showEmpty end any running refresh.
        planList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        refreshLayout.stopRefreshing();
        // The list is assigned directly; the adapter adds its footer row itself.
        adapter.plans = plans;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showEmpty() {
        planList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.stopRefreshing();
    }

    @Override
    public final void showNoQuota() {
        new AlertDialog2.Builder(this)
                .setMessage(R.string.sorry_no_quota)
                .setPositiveButton(R.string.i_know, null)
                .create();
    }

    @Override
    public final void showPermissionError(String message) {
        // An empty message produces no dialog.
        if (StringUtils.isNotEmpty(message)) {
            new AlertDialog2.Builder(this)
                    .setTitle(R.string.sorry_no_permission)
                    .setMessage(message)
                    .setPositiveButton(R.string.i_know, null)
                    .create();
        }
    }

    @Override
    public final void openInvestment(ProductPlanModel plan) {
        // Uses the same ids and name as the detail intent, plus the chosen plan's id and minimum
        // amount.
        startActivity(TransferInvestmentActivity.newIntent(this, planId, planName, plan.getId(), noteId,plan.getMinInvestAmount()));
    }

    @Override
    public final void showSupervisionAlert() {
        SupervisionAlertDialogHelper.showSupervisionAlert(this);
    }

    @Override
    public void onDestroy() {
        // presenter is null when onCreate finished early because of missing ids.
        if (presenter != null) {
            presenter.view = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onRefresh(boolean byAction) {
        // Only a user-driven refresh reloads; other refresh calls are ignored.
        if (byAction) {
            presenter.loadPlans(planId);
        }
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        return false;
    }
}
