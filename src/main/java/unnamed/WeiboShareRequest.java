package unnamed;

/**
 * A share request for the Weibo client: the message and the transaction id its answer carries.
 */
public class WeiboShareRequest {
    public String transaction;
    public WeiboShareMessage message;
}
