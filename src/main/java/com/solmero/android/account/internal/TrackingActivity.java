/*
 * Base activity that reports page start on resume and page end on pause to DRAnalytics2, taking
 * the page name from the subclass's @Tag annotation through ClickTracker.getPageName. Subclasses
 * supply event parameters by overriding getTrackingParams. With the default null, only pageStart
 * and pageEnd are sent, not the SDK.page.start and SDK.page.end events. Activities without a tag
 * report nothing. Clicks go through trackClick or showError(String), and both forward to
 * ClickTracker with the current tracking parameters.
 */
package com.solmero.android.account.internal;

import android.text.TextUtils;
import android.view.MenuItem;

import com.solmero.android.analytics2.DRAnalytics2;
import com.solmero.android.component.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingActivity extends BaseActivity {

    private static final String EVENT_END = "SDK.page.end";
    private static final String EVENT_START = "SDK.page.start";

    @Override
    public void onResume() {
        super.onResume();
        try {
            JSONObject jsonObject = getTrackingParams();
            String pageName = ClickTracker.getPageName(this);
            // Untagged activities stop here, so neither pageStart nor the start event is sent.
            if (TextUtils.isEmpty(pageName)) return;
            DRAnalytics2.pageStart(pageName);
            if (jsonObject != null) {
                DRAnalytics2.track(EVENT_START, jsonObject, pageName);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onPause() {
        try {
            JSONObject jsonObject = getTrackingParams();
            String pageName = ClickTracker.getPageName(this);
            if (!TextUtils.isEmpty(pageName)) {
                DRAnalytics2.pageEnd(pageName);
                if (jsonObject != null) {
                    DRAnalytics2.track(EVENT_END, jsonObject, pageName);
                }
            }
        } catch (Exception ignore) {
        }
        // super.onPause runs only after the page end has been reported.
        super.onPause();
    }

    public JSONObject getTrackingParams() throws JSONException {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is recorded as a "home" click and then handled as a back press.
        // Returning true keeps the framework from handling the item further.
        if (item.getItemId() == android.R.id.home) {
            showError("home");
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void trackClick(String button) {
        showError(button);
    }

    /**
     * Despite its name, this records a click on the given button. A JSONException from
     * getTrackingParams drops the event without reporting it.
     */
    public final void showError(String button) {
        try {
            JSONObject extras = getTrackingParams();
            ClickTracker.trackClick(this, button, extras);
        } catch (JSONException e) {
        }
    }
}
