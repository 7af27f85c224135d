package unnamed;

/**
 * Result codes of the older screens, drawn from the same sequence as the request codes.
 */
public final class ResultCodes {

    private ResultCodes() {
    }

    public static int newCode() {
        return RequestCodes.next();
    }
}
