/*
 * Wires the amount input, the soft keyboard and the submit button of the invest form and forwards
 * their events to one optional listener: text edits after each change, submit clicks and keyboard
 * visibility changes. Focusing the input opens the keyboard if it is hidden, and the next action
 * on the input hides it. Other methods let the caller set the button's state and text and show
 * amount errors on the input.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.app.Activity;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.widget.LenderNumDecimalEditText;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.math.BigDecimal;

final class InvestFormView implements View.OnClickListener {
    public interface InvestFormListener {
        /**
         * called after the editable of {@link InvestFormView#amountInput} changed
         */
        void onAmountTextChanged(Editable editable);

        void onSubmitClicked();

        /**
         * called when software keyboard appears or disappears
         */
        void onKeyboardVisibilityChanged(boolean isVisible);
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.collectionInvest:
                // The listener is assigned after construction, so clicks arriving while it is null
                // are ignored.
                if (listener != null) {
                    listener.onSubmitClicked();
                }
                break;
            default:
                break;
        }
    }

    KeyboardHelper keyboard;
    LenderNumDecimalEditText amountInput;
    Button submitButton;
    InvestFormListener listener;

    InvestFormView(Activity activity) {
        // The keyboard starts hidden and reports each visibility change through
        // dispatchKeyboardChange.
        this.keyboard = new KeyboardHelper(activity.getWindow());
        keyboard.hide();
        keyboard.setOnVisibilityChangedListener(this::dispatchKeyboardChange);

        this.amountInput = (LenderNumDecimalEditText) activity.findViewById(R.id.collectionInvestAmount);
        amountInput.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onAmountTextChanged(s);
                }
            }
        });
        amountInput.getEditText().setOnFocusChangeListener(this::onFocusChanged);
        amountInput.getEditText().setOnEditorActionListener(this::onEditorAction);
        this.submitButton = (Button) activity.findViewById(R.id.collectionInvest);
        submitButton.setOnClickListener(this);
    }

    private void dispatchKeyboardChange(boolean isVisible) {
        if (listener != null) {
            listener.onKeyboardVisibilityChanged(isVisible);
        }
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        // Checking the showing flag avoids opening the keyboard again when it is already up.
        if (hasFocus
                && !keyboard.keyboard.showing) {
            keyboard.show();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the next action as handled so the default focus move does not run;
        // every other action returns false and gets default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (v == amountInput.getEditText()) {
                keyboard.hide();
            }
            return true;
        }
        return false;
    }

    public final void setSubmitEnabled(boolean enable) {
        submitButton.setEnabled(enable);
    }

    public final void setButtonText(CharSequence text) {
        submitButton.setText(text);
    }

    public final void showSubmitLabel() {
        submitButton.setText(R.string.xmlHfPay_submit);
    }

    /**
     * Follows AmountParser's rules: commas are dropped and empty or invalid text gives zero.
     */
    public static BigDecimal parseAmount(CharSequence s) {
        return AmountParser.parseSequence(s);
    }

    public final void showAmountOverLimit() {
        amountInput.setErrorMessage(R.string.plan_amountOverOpen);
    }

    public final void showAmountError(CharSequence message) {
        amountInput.setErrorMessage(message);
    }
}
