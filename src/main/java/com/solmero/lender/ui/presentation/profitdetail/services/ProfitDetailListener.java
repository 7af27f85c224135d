/*
 * Callback through which a finished profit-detail load hands its assembled result to the screen.
 */
package com.solmero.lender.ui.presentation.profitdetail.services;

import com.solmero.lender.ui.presentation.profitdetail.services.entity.result.ProfitDetailResult;

public interface ProfitDetailListener {
    void onProfitDetailLoaded(ProfitDetailResult result);
}
