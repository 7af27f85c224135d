package unnamed;

/**
 * A share request for the Weibo client: the message and a transaction id that comes back with
 * the answer.
 */
public class WeiboRequest {
    public String transaction;
    public WeiboMessage message;
}
