package unnamed;

import com.solmero.lender.format.MoneyFormatter.Provider;

/**
 * Money amounts as the older widgets show them, through the app's amount formatter.
 */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    public static String format(double amount) {
        return Provider.get().formatAmount(amount);
    }

    public static String formatAmount(double amount) {
        return format(amount);
    }

    // The older plan and note screens' forms. Rates and percentages are fractions (0.085 is 8.50%).

    private static String pattern(String pattern, double value) {
        return new java.text.DecimalFormat(pattern, java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US))
                .format(value);
    }

    /** Grouped with two decimals: 1234.5 gives "1,234.50". */
    public static String formatMoney(double amount) {
        return pattern("#,##0.00", amount);
    }

    /** Two decimals, no grouping: 990 gives "990.00". */
    public static String formatDecimal(double amount) {
        return pattern("0.00", amount);
    }

    /** The number as typed: 100 gives "100", 99.5 gives "99.5". */
    public static String formatPlainAmount(double amount) {
        return pattern("0.##", amount);
    }

    public static String formatPlain(double amount) {
        return formatPlainAmount(amount);
    }

    public static String formatCouponAmount(double amount) {
        return formatPlainAmount(amount);
    }

    /** The amount as the buy request sends it. */
    public static String formatInvestAmount(double amount) {
        return formatDecimal(amount);
    }

    public static String formatReserve(double amount) {
        return formatMoney(amount);
    }

    /** An amount already divided by 10000, shown with up to two decimals. */
    public static String formatTenThousand(double amount) {
        return pattern("#,##0.##", amount);
    }

    /** A bank limit: amounts of 10000 or more in wan ("5\u4e07"), smaller ones as they are. */
    public static String formatLimit(double amount) {
        return amount >= 10000 ? pattern("0.##", amount / 10000) + "\u4e07" : pattern("0.##", amount);
    }

    /** Rounded to whole units, grouped: 50000 gives "50,000". */
    public static String formatRounded(double amount) {
        return pattern("#,##0", amount);
    }

    /** 0.085 gives "8.50%". */
    public static String formatPercent(double fraction) {
        return pattern("0.00", fraction * 100) + "%";
    }

    public static String formatRate(double fraction) {
        return formatPercent(fraction);
    }

    /** The rate with or without its percent sign. */
    public static String formatRate(double fraction, boolean withSign) {
        return withSign ? formatPercent(fraction) : pattern("0.00", fraction * 100);
    }

    /** A date of the older API (epoch milliseconds) as yyyy-MM-dd. */
    public static String formatDate(long millis) {
        return DateFormatter.format(millis);
    }

    /** Whole days in a span of milliseconds. */
    public static long getDays(long millis) {
        return millis / 86400000L;
    }

    /** The hours left over after whole days. */
    public static long getHours(long millis) {
        return millis / 3600000L % 24;
    }

    public static long getMinutes(long millis) {
        return millis / 60000L % 60;
    }

    public static long getSeconds(long millis) {
        return millis / 1000L % 60;
    }

    /** A chart axis label: whole amounts grouped without decimals ("1,200"), small ones with up to two. */
    public static String formatAxisMoney(float amount) {
        return Math.abs(amount) >= 100 ? pattern("#,##0", amount) : pattern("#,##0.##", amount);
    }

    public static String formatAxisValue(float amount) {
        return formatAxisMoney(amount);
    }

    /** The amount a chart marker shows: grouped with two decimals. */
    public static String formatMarkerMoney(double amount) {
        return formatMoney(amount);
    }

    /** A time of the older API (epoch milliseconds) as yyyy-MM-dd HH:mm:ss. */
    public static String formatDateTime(long millis) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        return format.format(new java.util.Date(millis));
    }
}
