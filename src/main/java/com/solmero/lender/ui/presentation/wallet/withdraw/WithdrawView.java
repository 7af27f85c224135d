/*
 * Receives the presenter's loaded withdraw model and each withdraw result string with its bank id.
 */
package com.solmero.lender.ui.presentation.wallet.withdraw;

import com.solmero.lender.domain.model.wallet.WithdrawModel;
import com.solmero.lender.ui.presentation.MvpView;

public interface WithdrawView extends MvpView<WithdrawPresenter> {
    void showModel(WithdrawModel model);
    void showResult(String type, String id);
}
