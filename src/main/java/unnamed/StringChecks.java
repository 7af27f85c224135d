package unnamed;

/**
 * Text checks of the bank card forms.
 */
public final class StringChecks {

    private StringChecks() {
    }

    /** Null, empty or only blanks. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
