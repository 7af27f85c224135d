package unnamed;

/**
 * The outcome of a Weibo share: resultCode is one of the RESULT_ codes.
 */
public class ShareResult {
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    public int resultCode;

    public ShareResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
