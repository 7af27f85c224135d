package com.solmero.lender.widget.v3;

import android.text.TextWatcher;

/**
 * A text watcher that only needs afterTextChanged: the other two callbacks do nothing.
 */
public abstract class LenderTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
