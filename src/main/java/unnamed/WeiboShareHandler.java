package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;

/**
 * The older Weibo share interface (not served; built here over the Weibo stand-in in stubs/):
 * a request goes to the Weibo client, whose answer comes back to the screen as a new intent that
 * handleIntent turns into a ShareResult. No client can be installed here (WbSdk reports none), so
 * a request that is sent anyway is answered at once with a failure.
 */
public class WeiboShareHandler {
    static final String EXTRA_RESULT_CODE = "_weibo_resp_errcode";

    private final Activity activity;
    private final String appKey;
    private boolean registered;

    WeiboShareHandler(Activity activity, String appKey) {
        this.activity = activity;
        this.appKey = appKey;
    }

    /** Registers the app key with the client; false without a key or without a client. */
    public boolean register() {
        registered = !TextUtils.isEmpty(appKey) && isSupported();
        return registered;
    }

    /** True when a Weibo client that takes shares is installed. */
    public boolean isSupported() {
        return WbSdk.isWbInstall(activity);
    }

    public boolean sendRequest(Activity activity, WeiboRequest request) {
        if (request == null || request.message == null) {
            return false;
        }
        Intent answer = new Intent(activity, activity.getClass());
        answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        answer.putExtra(EXTRA_RESULT_CODE, registered ? ShareResult.RESULT_OK : ShareResult.RESULT_FAIL);
        activity.startActivity(answer);
        return registered;
    }

    /** Hands the client's answer in the intent to the callback; other intents are ignored. */
    public boolean handleIntent(Intent intent, ShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT_CODE)) {
            return false;
        }
        callback.onShareResult(new ShareResult(intent.getIntExtra(EXTRA_RESULT_CODE, ShareResult.RESULT_FAIL)));
        return true;
    }
}
