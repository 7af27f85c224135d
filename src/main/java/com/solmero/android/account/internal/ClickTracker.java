/*
 * Sends an SDK.click analytics event for a page named by its @Tag annotation, and adds the clicked
 * target to the extras.
 */
package com.solmero.android.account.internal;

import android.text.TextUtils;

import com.solmero.android.analytics2.DRAnalytics2;
import com.solmero.android.annotation.Tag;

import org.json.JSONObject;

public final class ClickTracker {

    static void trackClick(Object page, String target, JSONObject extras) {
        // Any exception, including JSON errors, is caught and dropped, so a tracking failure never
        // reaches the click handler.
        try {
            String pageName = getPageName(page);
            // A null page or a page class without @Tag yields no name, and so no event.
            if (TextUtils.isEmpty(pageName)) return;
            if (extras == null) {
                extras = new JSONObject();
            }
            // This writes into the caller's JSONObject, so the caller's extras keep the target key
            // afterwards. putOpt adds nothing when the target is null.
            extras.putOpt("target", target);
            DRAnalytics2.track("SDK.click", extras, pageName);
        } catch (Exception e) {
        }
    }

    static String getPageName(Object page) {
        if (page == null) return null;
        Tag tag = page.getClass().getAnnotation(Tag.class);
        if (tag != null) {
            return tag.value();
        }
        return null;
    }
}
