package unnamed;

/**
 * Amounts of the regular-invest screens, as the other older screens show them.
 */
public final class MoneyFormat {

    private MoneyFormat() {
    }

    public static String format(double amount) {
        return MoneyFormatter.format(amount);
    }
}
