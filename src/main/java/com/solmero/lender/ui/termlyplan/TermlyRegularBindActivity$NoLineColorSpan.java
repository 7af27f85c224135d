package com.solmero.lender.ui.termlyplan;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

class TermlyRegularBindActivity$NoLineColorSpan extends ForegroundColorSpan {
    public TermlyRegularBindActivity$NoLineColorSpan(int color) {
        super(color);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the color set by the parent class and only turns off underlining.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
