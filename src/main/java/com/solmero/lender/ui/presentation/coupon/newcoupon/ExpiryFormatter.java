/*
 * Formats the current system time as a date string, using the same date-format configuration (date
 * flags of 7) that CouponDialog uses for each coupon's expiry date.
 */
package com.solmero.lender.ui.presentation.coupon.newcoupon;

import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.types.NumberFormatFactory;

public final class ExpiryFormatter {

  public static String formatNow() {
    FormatConfig.ConfigBuilder config = (FormatConfig.ConfigBuilder) NumberFormatFactory.of(
        System.currentTimeMillis()).builder();
    config.dateFlags = 7;
    return ((NumberFormattable) config.build()).formatDate().toString();
  }

}
