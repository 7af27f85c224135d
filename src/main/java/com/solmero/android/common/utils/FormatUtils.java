/*
 * Shared, statically built number and date formatters, plus a few methods that format amounts and
 * millisecond timestamps (wrapped in Date) with them.
 */
package com.solmero.android.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FormatUtils {

    /**
     * Rounds to a whole number with grouping, for example 1234567.8 becomes "1,234,568".
     */
    public static final DecimalFormat integerFormat = new DecimalFormat(
            "###,###,##0");
    /**
     * The % suffix multiplies by 100 and keeps at most two decimals.
     */
    public static final DecimalFormat percentFormat = new DecimalFormat(
            "#0.##%");

    static {
        // Rounding down truncates the value, so 0.12345 gives "12.34%" and not "12.35%".
        percentFormat.setRoundingMode(RoundingMode.DOWN);
    }

    /**
     * Always shows two decimals, for example 1234.5 becomes "1,234.50".
     */
    public static final DecimalFormat twoDecimalFormat = new DecimalFormat(
            "###,###,##0.00");

    //分组显示的格式化
    public static final DecimalFormat groupedFormat = new DecimalFormat(
            "###,###,##0.##");

    /**
     * No integer digit is forced, so 0.5 formats as ".50".
     */
    public static final DecimalFormat moneyFormat = new DecimalFormat(
            "###,###,###.00");
    /**
     * Trailing zeros are dropped, so 3.10 becomes "3.1".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat(
            "#0.##");

    public static final DecimalFormat fixedTwoFormat = new DecimalFormat(
            "#0.00");

    /**
     * The locale is taken once at class load, and the default time zone applies.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat(
            "yyy-MM-dd HH:mm", Locale.getDefault());
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat(
            "HH:mm:ss", Locale.getDefault());


    /**
     * 格式化到两位小数
     */
    public static String formatMoney(double amount) {
        return twoDecimalFormat.format(amount);
    }

    /**
     * 将时间戳转换成日期
     */
    public static String formatDate(long time) {
        return dateFormat.format(new Date(time));
    }

    public static String formatMinute(long time) {
        return minuteFormat.format(new Date(time));
    }

    /**
     * 将时间戳转换成日期时间
     */
    public static String formatDateTime(long time) {
        return dateTimeFormat.format(new Date(time));
    }

}
