package com.solmero.lender.analytics;

/**
 * Track events.
 */
public interface AnalyticsSink {

    /**
     * Track event.
     * @param eventName name of event
     * @param payload user-defined payload
     */
    void track(String eventName, String... payload);

    /**
     * Page start.
     * @param pageName name of page
     */
    void pageStart(String pageName);
}
