package unnamed;

/**
 * The Weibo client's answer to a share: errCode is a ShareResult code (0 shared).
 */
public class WeiboShareResponse {
    public int errCode;

    public WeiboShareResponse(int errCode) {
        this.errCode = errCode;
    }
}
