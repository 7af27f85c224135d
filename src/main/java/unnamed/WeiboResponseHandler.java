package unnamed;

/**
 * Receives the Weibo client's answer to a share.
 */
public interface WeiboResponseHandler {
    void onWeiboResponse(WeiboShareResponse response);
}
