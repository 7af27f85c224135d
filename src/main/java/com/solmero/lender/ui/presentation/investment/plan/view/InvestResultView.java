/*
 * Callback contract through which a presenter delivers an investment preview snapshot.
 */
package com.solmero.lender.ui.presentation.investment.plan.view;

import com.solmero.lender.domain.model.invest.InvestSnapshot;

public interface InvestResultView {

    void showInvestModel(InvestSnapshot snapshot);
}
