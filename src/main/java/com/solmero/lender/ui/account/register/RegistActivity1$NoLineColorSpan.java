package com.solmero.lender.ui.account.register;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Colours a link of the registration agreement without underlining it.
 */
public class RegistActivity1$NoLineColorSpan extends CharacterStyle implements UpdateAppearance {

    private final int color;

    public RegistActivity1$NoLineColorSpan(Context context, int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
