package unnamed;

/**
 * Amounts of the "mine" tab.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /** Grouped with two decimals. */
    public static String formatMoney(double amount) {
        return MoneyFormatter.formatMoney(amount);
    }

    /** A principal still invested, grouped with two decimals. */
    public static String formatPrincipal(double amount) {
        return MoneyFormatter.formatMoney(amount);
    }
}
