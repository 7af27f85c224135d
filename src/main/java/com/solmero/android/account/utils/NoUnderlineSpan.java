/*
 * Keeps the underline span type but turns underlining off in the paint, so the text it covers
 * draws without an underline.
 */
package com.solmero.android.account.utils;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public final class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }
}
