/*
 * Formats numbers and rates into styled text through the lender FormatConfig builder, sizing the
 * decimal and percent parts with dr4_0_s4 and leaving the integer size at the builder's default.
 */
package com.solmero.lender.util.v3;

import android.content.Context;

import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.format.builder.FormatConfig;

import solmero.com.R;

public final class NumberFormatUtils {

    public static CharSequence formatNumber(Context context, Number number) {
        FormatConfig.Builder builder = FormatBuilderFactory.create(false).newBuilder();
        builder.decimalSize = (R.dimen.dr4_0_s4);
        builder.percentSize = (R.dimen.dr4_0_s4);

        return builder.build().format(context, number);
    }

    public static CharSequence formatRate(Context context, double rate) {
        // The double is autoboxed and formatted like any other number; no scaling to a percent
        // happens here.
        return formatNumber(context, rate);
    }
}
