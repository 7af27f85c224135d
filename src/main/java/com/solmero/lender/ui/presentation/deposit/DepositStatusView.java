/*
 * Callbacks that DepositStatusPresenter uses to report the account status, errors, the deposit
 * page data and the frequent-open case to its screen.
 */
package com.solmero.lender.ui.presentation.deposit;

import android.support.annotation.NonNull;

import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.ui.model.payload.Payload;

/**
 * 存管状态View.
 */
public interface DepositStatusView {

  void handleAccountStatus(boolean success, @NonNull Payload payload);

  void onError(Throwable error);

  void openDepositPage(final String thirdPartyUrl, final DepositEntity depositEntity);

  void showOpenFrequentlyDialog();
}
