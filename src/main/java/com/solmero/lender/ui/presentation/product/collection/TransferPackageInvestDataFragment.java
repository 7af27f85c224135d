/*
 * Investment data fragment for a transfer package; a click opens the package's join records.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.view.View;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ui.presentation.product.detail.ProductInvestDataFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 出让包相关信息展示页面
 */

public class TransferPackageInvestDataFragment extends ProductInvestDataFragment {
    public String packageId;

    //跳转至出让包参与记录页面
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // packageId is public and set by the caller; until it is non-empty, clicks are ignored.
        if (StringUtils.isEmpty(packageId)) return;
        startActivity(TransferPackageJoinRecordsActivity.createIntent(v.getContext(), packageId));
    }
}
