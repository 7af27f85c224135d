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

    public static CharSequence formatAmount(double amount) {
        return format(amount);
    }
}
