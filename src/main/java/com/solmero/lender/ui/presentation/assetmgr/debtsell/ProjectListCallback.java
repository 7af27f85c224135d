/*
 * Lets SellProjectPresenter hand a loaded page of sell projects back to its view.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import com.solmero.lender.data.entity.DebtSellProjectListEntity;

public interface ProjectListCallback {
    void onProjectsLoaded(DebtSellProjectListEntity result);
}
