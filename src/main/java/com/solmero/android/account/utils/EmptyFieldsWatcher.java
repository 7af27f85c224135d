/*
 * Enables a button only while every given text view holds non-empty text, and re-checks after each
 * edit in any of them. The constructor registers this one watcher on every view but does not
 * compute an initial state, so the button keeps whatever state it had until the first edit.
 */
package com.solmero.android.account.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public final class EmptyFieldsWatcher implements TextWatcher {

    TextView[] textViews;
    View button;

    public EmptyFieldsWatcher(View button, TextView... views) {
        this.button = button;
        this.textViews = views;
        for (TextView textView : views) {
            textView.addTextChangedListener(this);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Any single empty field disables the button. For example, fields holding "a" and "" give
        // false, and the loop stops at the first empty one.
        boolean allFilled = true;
        for (TextView tv : textViews) {
            if (TextUtils.isEmpty(tv.getText())) {
                allFilled = false;
                break;
            }
        }

        button.setEnabled(allFilled);
    }
}
