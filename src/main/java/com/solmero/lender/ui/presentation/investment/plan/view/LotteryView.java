/*
 * View for InvestPlanPresenter's two results: a preview snapshot, and a lottery entity that is
 * null after a failed load.
 */
package com.solmero.lender.ui.presentation.investment.plan.view;

import com.solmero.lender.data.entity.LotteryEntity;
import com.solmero.lender.domain.model.invest.InvestSnapshot;
import com.solmero.lender.ui.presentation.ContextProvider;

public interface LotteryView extends ContextProvider {

    void showInvestModel(InvestSnapshot snapshot);

    void showLottery(LotteryEntity entity);
}
