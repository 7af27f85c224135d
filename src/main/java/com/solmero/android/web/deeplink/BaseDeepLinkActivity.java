/*
 * Receives deep-link intents, parses the URI's query into params and accepts the link only when
 * "from" is "app" and the caller is absent or this same package. Accepted links go to
 * DeepLinkDispatcher, which runs the subclass method mapped to the "action" param. Rejected or
 * unmatched links call onDeepLinkRejected and finish. Results from activities started here are
 * dispatched the same way before finishing.
 */
package com.solmero.android.web.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.solmero.android.web.R;

import java.util.Map;

public abstract class BaseDeepLinkActivity extends AppCompatActivity {

    protected String uri;
    protected Map<String, String> params;
    protected DeepLinkInfo deepLinkInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to this activity's views.
        setTheme(R.style.DRWebDeepLinkStyle);

        super.onCreate(savedInstanceState);

        String scheme = getIntent().getScheme();
        uri = getIntent().getDataString();
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(uri)) {
            Log.e("BaseDeepLink", getString(R.string.drweb_checkUriFormat));
            finish();
        }

        try {
            params = DeepLinkParser.parseParams(uri);
            deepLinkInfo = new DeepLinkInfo(params);

            // getCallingPackage is null unless the activity was started for a result;
            // DeepLinkDispatcher.openDeepLink starts it for a result when called from an Activity,
            // which makes the caller this package.
            if (DeepLinkInfo.FROM_APP.equalsIgnoreCase(deepLinkInfo.from)
                    && (getCallingPackage() == null || getPackageName().equals(getCallingPackage()))) {
                if (!DeepLinkDispatcher.dispatchAction(getActivity(), params)) {
                    onDeepLinkRejected();
                    finish();
                }
            } else {
                Log.e("DeepLink", "not come from app");
                onDeepLinkRejected();
                finish();
            }
        } catch (NumberFormatException e) {
            Log.e("BaseDeepLink", e.toString());
            finish();
        }
    }

    /**
     * Sets the result requested by the "backUpdate" or "closeSelf" param, then finishes.
     */
    protected final void finishWithResult() {
        // backUpdate takes precedence over closeSelf, and closeSelf accepts "1" or any casing of
        // "true"; with neither set, no result is set.
        if (Boolean.parseBoolean(params.get("backUpdate"))) {
            setResult(100001);
        } else if ("1".equals(params.get("closeSelf")) || Boolean.parseBoolean(params.get("closeSelf"))) {
            setResult(100000);
        }

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DeepLinkDispatcher.dispatchResult(getActivity(), requestCode, resultCode);

        finish();
    }

    protected abstract void onDeepLinkRejected();

    protected abstract Activity getActivity();

    public static final class DeepLinkInfo {
        public static String FROM_APP = "app";

        private final long version;
        private final String action;
        final String from;

        public DeepLinkInfo(Map<String, String> params) {
            version = Long.parseLong(params.get("version"));
            action = params.get("action");
            from = params.get("from");
        }
    }
}
