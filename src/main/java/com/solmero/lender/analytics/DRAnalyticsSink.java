/*
 * Forwards tracking and page-start calls to DRAnalytics2, skipping empty page names.
 */
package com.solmero.lender.analytics;

import com.solmero.android.analytics2.DRAnalytics2;
import com.solmero.android.util.extra.StringUtils;

/**
 * Sink to DR analytics.
 */
public final class DRAnalyticsSink implements AnalyticsSink {

    @Override
    public void track(String eventName, String... payload) {
        // Needs at least two payload entries, JSON text then event name, as AnalyticsTracker
        // passes them.
        DRAnalytics2.track(eventName, payload[0], payload[1]);
    }

    @Override
    public void pageStart(String pageName) {
        if (StringUtils.isEmpty((CharSequence) pageName)) {
            return;
        }
        DRAnalytics2.pageStart(pageName);
    }
}
