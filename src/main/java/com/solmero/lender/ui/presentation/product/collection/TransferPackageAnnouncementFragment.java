/*
 * Shows the recent investments of one transfer package and opens its join records on click.
 * setPlacementKey stores the package id and starts a load at once. Loads run only when the base
 * fragment is ready and an id is set, and a result is accepted only with more than three entries.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.view.View;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.RecentInvestments;
import com.solmero.lender.ui.presentation.product.detail.ProductAnnouncementFragment;

import com.solmero.uibinder.Work;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 出让包弹窗
 */

public class TransferPackageAnnouncementFragment extends ProductAnnouncementFragment {
    private String packageId;

    @Override
    public final boolean hasValidInvestments(RecentInvestments recentInvestments) {
        // On top of the base check, three entries are rejected and four accepted.
        return super.hasValidInvestments(recentInvestments) && recentInvestments.getList().size() > 3;
    }

    public final void setPlacementKey(String packageId) {
        this.packageId = packageId;
        // Calling onDismiss here triggers the load for the new id.
        onDismiss();
    }

    @Override
    public final boolean isReadyForUi() {
        return super.isReadyForUi() && !StringUtils.isEmpty(packageId);
    }

    @Override
    public final void onDismiss() {
        if (isReadyForUi()) {
            this.<RecentInvestments>createLoader().setWork(this::onAllDone)
                    .setResultCallback(this).runDefault();
        }
    }

    //获取某一出让包最近投资信息
    private RecentInvestments onAllDone() {
        return ServiceLocator.getRepositoryManager().getProductRepository().getRecentInvestmentsByCode(packageId);
    }

    //跳转至出让包参与记录页面
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Without a package id a click does nothing.
        if (StringUtils.isEmpty(packageId)) return;
        startActivity(TransferPackageJoinRecordsActivity.createIntent(v.getContext(), packageId));
    }

}
