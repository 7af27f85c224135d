/*
 * Holds account-opening fields and reports completeness to a listener each time one of the four
 * public setters runs. The form is complete only when all six strings, bankName and
 * certificateNumber included, are non-empty per TextUtils.isEmpty, so null and "" both count as
 * missing.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import android.text.TextUtils;

/**
 * 开户验证表单
 *
 */
public final class OpenAccountForm {
    /**
     * May be null, in which case notifyValidity reports nothing.
     */
    private FormValidityListener listener;
    String realName;
    String idCardNumber;
    String bankCardNumber;
    String phoneNumber;

    String bankName;
    String certificateNumber;

    private boolean isComplete() {
        return !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNumber) && !TextUtils.isEmpty(bankCardNumber)
                && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(certificateNumber);
    }

    public OpenAccountForm(FormValidityListener listener) {
        this.listener = listener;
    }

    public final void setRealName(String realName) {
        this.realName = realName;
        notifyValidity();
    }

    public final void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
        notifyValidity();
    }

    public final void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
        notifyValidity();
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        notifyValidity();
    }

    /**
     * Package-visible. It recomputes completeness on every call and notifies even when the result
     * is the same as last time.
     */
    final void notifyValidity() {
        if (listener != null) {
            listener.onValidityChanged(isComplete());
        }
    }

    public interface FormValidityListener {
        void onValidityChanged(boolean isValid);
    }
}
