package unnamed;

/**
 * Null-safe string checks of the share screen.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** Null, empty or only blanks. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
