package com.solmero.lender.ui.presentation.assetmgr.debtsell.map;

import android.content.Context;

/**
 * What the transfer presenter asks of the debt sell screen. The calls made through getMapView()
 * (submit state, signature text, lowest-mapping warning) belong to the plan (free quota) transfer.
 */
public interface DebtSellMapView {

    Context getContext();

    String getString(int resId, Object... formatArgs);

    void setTitle(CharSequence title);

    void fillAmount(double amount);

    void hideFreeTransferButton();

    boolean isMappingWarningEnabled();

    void openTransferList(long planId, double amount);

    void openTransferSuccess(long planId, String planName, double amount, double fee);

    void setChargeVisible(boolean visible);

    void setConfirmEnabled(boolean enabled);

    void setFeeVisible(boolean visible);

    void setFillAllVisible(boolean visible);

    void setFreeOfChargeVisible(boolean visible);

    void showAmountError(String error);

    void showErrorMessage(String message);

    void showFeeDescription(String description);

    void showMinAmountHint(String hint);

    void showQiansudi(String content, boolean show);

    /** A negative amount is unknown. */
    void showReceivedAmount(double amount);

    void showTips(String tips);

    void showTransferConfirm();

    void showTransferDisabled();

    /** A negative fee is unknown. */
    void showTransferFee(double fee);

    void showTransferableAmount(double amount);

    boolean isTransferEnabled();

    void setFreeTransferPrincipal(double principal);

    void setSubmitEnabled(boolean enabled);

    void showError(String error);

    void showLowestMappingWarning(double needFillAmount);

    void showSignatureText(CharSequence text);
}
