/*
 * Checks the shared NumberFormatter and ShortFormatter from Formatters under a plain Android
 * Application. The yuan, compact and rounded forms take a Context, which the test passes from
 * Robolectric's application.
 */
package com.solmero.lender.format;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shared money formatters: grouping and two decimals rounded half up, the 万 and 亿 buckets of
 * the compact form, and the rounded form that keeps tiny amounts visible.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AmountFormatRulesTest {
    /**
     * A fresh formatter is taken from Formatters for each test instance.
     */
    private final NumberFormatter amount = Formatters.getAmountFormatter();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void amountsAreGroupedWithTwoDecimalsHalfUp() {
        assertEquals("1,234,567.50", amount.formatAmount(1234567.5));
        // 0.125 rounds half up to 0.13, where round-half-even would give 0.12.
        assertEquals("0.13", amount.formatAmount(0.125));
        assertEquals("-8.00", amount.formatAmount(-8));
        assertEquals("1,234.57元", amount.formatYuan(context, 1234.567));
    }

    @Test
    public void compactFormsDivideByWanAndYi() {
        assertEquals("9,999.00", amount.formatCompact(context, 9999));
        // 123456 / 10000 = 12.3456, rounded to 12.35 with the 万 suffix; 9999 stays below that
        // bucket.
        assertEquals("12.35万", amount.formatCompact(context, 123456));
        assertEquals("-2.50亿", amount.formatCompact(context, -250000000));
        assertEquals("1.00万元", amount.formatCompactYuan(context, 10000));
        ShortFormatter compact = Formatters.getCompactFormatter();
        // The compact formatter shows 9999.5 with one decimal, while the amount formatter's
        // compact form gives two decimals below 万.
        assertEquals("9,999.5", compact.formatCompact(context, 9999.5));
        assertEquals("12.35万", compact.formatCompact(context, 123456));
    }

    @Test
    public void roundedShowsTinyAmountsAndFourDecimalsBelowOne() {
        // 0.00003 would show as 0.0000 at four decimals, so the smallest visible step 0.0001 is
        // shown instead; zero itself stays 0.00.
        assertEquals("0.0001元", amount.formatRounded(context, 0.00003));
        // Below one, four decimals are shown: 0.12345 rounds half up to 0.1235.
        assertEquals("0.1235元", amount.formatRounded(context, 0.12345));
        assertEquals("0.50元", amount.formatRounded(context, 0.5));
        assertEquals("12.35元", amount.formatRounded(context, 12.345));
        assertEquals("-3.00元", amount.formatRounded(context, -3));
        assertEquals("0.00元", amount.formatRounded(context, 0));
    }
}
