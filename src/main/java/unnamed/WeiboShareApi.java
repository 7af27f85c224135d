package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * The share screen's Weibo interface, over the Weibo share handler: the app key is registered,
 * a request goes to the client, and the client's answer (a new intent) goes to the screen.
 */
public final class WeiboShareApi {
    private final Activity activity;
    private final WeiboShareHandler handler;

    WeiboShareApi(Activity activity, String appKey) {
        this.activity = activity;
        this.handler = WeiboShareFactory.create(activity, appKey);
    }

    public boolean registerApp() {
        return handler.register();
    }

    public boolean sendRequest(WeiboShareRequest request) {
        WeiboRequest sent = new WeiboRequest();
        sent.transaction = request.transaction;
        if (request.message != null) {
            sent.message = new WeiboMessage();
            sent.message.mediaObject = request.message.mediaObject;
        }
        return handler.sendRequest(activity, sent);
    }

    /** Hands the client's answer in the intent to the screen; other intents are ignored. */
    public boolean handleResponse(Intent intent, final WeiboResponseHandler responseHandler) {
        return handler.handleIntent(intent, new ShareCallback() {
            @Override
            public void onShareResult(ShareResult result) {
                responseHandler.onWeiboResponse(new WeiboShareResponse(result.resultCode));
            }
        });
    }
}
