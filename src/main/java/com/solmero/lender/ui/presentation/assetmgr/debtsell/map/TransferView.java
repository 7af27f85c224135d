package com.solmero.lender.ui.presentation.assetmgr.debtsell.map;

import android.content.Context;
import android.content.Intent;

import com.solmero.lender.ui.presentation.BasePresenter;

/**
 * The widgets of the debt sell screen (amount input, fee, received amount, tips), driven through
 * its host by the transfer presenter.
 */
public interface TransferView {

    /** Builds the screen on the host activity and binds it to the presenter. */
    void attach(BasePresenter presenter);

    Intent getIntent();

    Context getContext();

    void setTitle(CharSequence title);

    String getString2(int resId, Object... args);

    void setAmountHint(CharSequence hint);

    void setAvailableTransferAmount(double availableTransferAmount);

    void lockAmountInput();

    /** True when Back was used up (closing the keyboard). */
    boolean handleBack();

    void setAmountError(String errorMsg);

    void setAmount(double amount);

    void setTransferAllVisible(boolean visible);

    /** A negative fee is unknown and shows the placeholder. */
    void setFeeAmount(double feeAmount);

    void submitTransfer();

    void setFeeVisible(boolean visible);

    void setFreeVisible(boolean visible);

    void setQianSuDi(String qianSuDi, boolean show);

    void setTransferEnabled(boolean enabled);

    boolean isTransferEnabled();

    void setActualAmount(double amount);

    void setFeeInfoTip(String feeTip);

    void showProtocolToast();

    void showToast(CharSequence message);

    void openProjectList(long planId, double amount);

    void openPlanSellResult(long id, String name, double transAmount, double transFee);

    boolean isAmountEnabled();

    void setActualAmountVisible(boolean visible);

    void setTransferPageTips(String transferPageTips);

    void hideKeyboard();

    void setWarning(CharSequence warning);
}
