/*
 * Receives investment parameters, a total count and a list of match-count models to display.
 */
package com.solmero.lender.ui.presentation.investment.plan.view;

import com.solmero.lender.domain.model.loan.MatchCountModel;

import java.util.List;

public interface MatchCountView {

    void setInvestParams(long lotteryId, double amount, long planId);

    void setCount(int count);

    void showMatchCounts(List<MatchCountModel> matchCount);
}
