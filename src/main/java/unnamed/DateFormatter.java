package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the older API's dates (epoch milliseconds) as yyyy-MM-dd, and bank card numbers in
 * groups of four.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Keeps the card's digits (and masking stars) and puts a space after every fourth one, e.g.
     * "6222021234" gives "6222 0212 34".
     */
    public static String formatCardNumber(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
