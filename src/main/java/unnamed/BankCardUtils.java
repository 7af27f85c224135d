package unnamed;

/**
 * Bank card numbers as the forms show them: in groups of four.
 */
public final class BankCardUtils {

    private BankCardUtils() {
    }

    public static String formatCardNumber(String number) {
        return DateFormatter.formatCardNumber(number);
    }
}
