/*
 * Contract the detail presenter uses to read the plan id, show a loaded model and end refreshing.
 */
package com.solmero.lender.ui.presentation.llymanager.detail;

import com.solmero.lender.domain.model.lly.LLYManageDetailModel;

public interface LLYManageDetailView {

    long getPlanId();

    void showDetail(LLYManageDetailModel model);

    void stopRefreshing();
}
