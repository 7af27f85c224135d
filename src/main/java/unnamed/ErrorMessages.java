package unnamed;

import com.solmero.android.network.ErrorMessageLoader;

/**
 * Texts of the server's numeric error codes, from the error message tables ErrorMessageLoader
 * keeps; null for an unknown code or while the tables load.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    /**
     * Starts loading the tables (cache, bundled asset, then the server).
     */
    public static void init() {
        ErrorMessageLoader.loadMessages();
    }

    public static String getMessage(int code) {
        return ErrorMessageLoader.getMessage(String.valueOf(code));
    }
}
