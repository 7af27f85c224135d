package unnamed;

/**
 * Amounts of the account pages: grouped, two decimals ("1,234.50").
 */
public final class MoneyUtils {

    private MoneyUtils() {
    }

    public static String format(double amount) {
        return MoneyFormatter.formatMoney(amount);
    }
}
