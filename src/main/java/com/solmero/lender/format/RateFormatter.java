package com.solmero.lender.format;

import android.content.Context;

/**
 * Rates as percentage text (unsigned, no zero padding).
 */
public final class RateFormatter {

    private RateFormatter() {
    }

    public static CharSequence formatRate(Context context, Number rate) {
        return NumberFormats.formatPlainAmount(context, rate);
    }
}
