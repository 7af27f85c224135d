/*
 * View contract for a list of match items, with switches for loading and enabled state and calls
 * for reset, finish and retry.
 */
package com.solmero.lender.ui.presentation.investment.plan.view;

import com.solmero.lender.domain.model.loan.MatchItemModel;

import java.util.List;

public interface MatchView {

    void showMatches(List<MatchItemModel> matches);

    void setLoading(boolean loading);

    void setEnabled(boolean enabled);

    void reset();

    void onFinish();

    void onRetry();
}
