package unnamed;

/**
 * Receives the outcome of a share that the Weibo client hands back to the sharing screen.
 */
public interface ShareCallback {
    void onShareResult(ShareResult result);
}
