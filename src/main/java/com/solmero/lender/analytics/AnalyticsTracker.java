/*
 * Turns screen events into JSON payloads and hands them to one shared AnalyticsSink. Most log
 * methods build a fresh JSONObject whose "target" key holds the action and add their own fields.
 * They then call ensureSink and sink.track with a category ("lender.click", "lender.display",
 * "lender.request" or "lender.response"), the JSON text and the event name, in that order. The
 * static sink is the only shared state: it is created on first use as a DRAnalyticsSink unless a
 * caller has set it beforehand. The trackX methods and the lazily built instance are thin routes
 * into the same static methods.
 */
package com.solmero.lender.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Track analytics data.
 */
public final class AnalyticsTracker {

    /**
     * Shared by every tracking path, static or instance; assigning a sink before the first event
     * replaces the default, since ensureSink only fills it when null.
     */
    public static AnalyticsSink sink;

    /**
     * Pass event data to sink.
     * @param action target
     * @param eventName event name
     */
    public static void logProductClickAtPosition(String action, String eventName,
            long productId, int position, String productName) {
        // A JSONException from put is dropped here, so the event is skipped rather than reported;
        // the other log methods follow the same pattern.
        try {
            JSONObject object = new JSONObject();
            // Example: action "apply", productId 42, position 3 and productName "home" give
            // track("lender.click", JSON with target apply, productId 42, position 3 and source
            // home, eventName).
            object.put("target", action);
            object.put("productId", productId);
            object.put("position", position);
            object.put("source", productName);
            ensureSink();
            // The JSON string goes first and the event name second; DRAnalyticsSink reads exactly
            // these two payload slots.
            sink.track("lender.click", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Same click category as logProductClickAtPosition, but no productId is sent and boxStatus is
     * written under the "extra" key.
     */
    public static void logClickAtPosition(String action, String eventName, int position,
            String boxStatus) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", action);
            object.put("position", position);
            object.put("extra", boxStatus);
            ensureSink();
            sink.track("lender.click", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Pass event data to sink.
     * @param action target
     * @param eventName event name
     * @param position order
     */
    public static void logClickAtOrder(String action, String eventName, int position,
            String extra) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", action);
            // Written under "order" rather than "position", so consumers see a different key than
            // logClickAtPosition uses for the same kind of int.
            object.put("order", position);
            object.put("extra", extra);
            ensureSink();
            sink.track("lender.click", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Pass event data to sink.
     * @param action target
     * @param eventName event name
     * @param position order
     * @param obj extra data
     */
    public static void logDisplayAtOrder(String action, String eventName, int position, String obj) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", action);
            object.put("order", position);
            object.put("extra", obj);
            ensureSink();
            // Display counterpart of logClickAtOrder: same keys, category "lender.display".
            sink.track("lender.display", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * bank event track.
     */
    public static void logProductClickWithBankStatus(String target, String eventName,
            long productId, int status, String source, boolean bankStatus) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", target);
            object.put("productId", productId);
            // The int status is stored under the "position" key, the same key
            // logProductClickAtPosition uses for a list position.
            object.put("position", status);
            object.put("source", source);
            object.put("bankStatus", bankStatus);
            ensureSink();
            sink.track("lender.click", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Same JSON as logProductClickWithBankStatus, sent under "lender.display" instead of
     * "lender.click".
     */
    public static void logProductDisplayWithBankStatus(String target, String eventName,
            long productId, int status, String source, boolean bankStatus) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", target);
            object.put("productId", productId);
            object.put("position", status);
            object.put("source", source);
            object.put("bankStatus", bankStatus);
            ensureSink();
            sink.track("lender.display", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Pass page-start info to sink.
     * @param pageName name of page
     */
    public static void pageStart(String pageName) {
        // No JSON here: the page name goes straight to the sink, and DRAnalyticsSink drops empty
        // names.
        ensureSink();
        sink.pageStart(pageName);
    }

    /**
     * Pass event data to sink.
     * @param action target
     * @param eventName event name
     */
    public static void logRequest(String action, String eventName) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", action);
            ensureSink();
            // Request and response events carry only the target; logResponse differs only in its
            // "lender.response" category.
            sink.track("lender.request", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Pass event data to sink.
     * @param action target
     * @param eventName event name
     */
    public static void logResponse(String action, String eventName) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", action);
            ensureSink();
            sink.track("lender.response", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Pass event data to sink.
     * @param action target
     * @param eventName event name
     */
    public static void logClick(String action, String eventName) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", action);
            ensureSink();
            sink.track("lender.click", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Pass event data to sink.
     * @param action target
     * @param eventName event name
     */
    public static void logDisplay(String action, String eventName) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", action);
            ensureSink();
            sink.track("lender.display", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Pass event data to sink.
     * @param action target
     * @param eventName event name
     * @param productId product id
     */
    public static void logProductClick(String action, String eventName, long productId) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", action);
            object.put("productId", productId);
            ensureSink();
            sink.track("lender.click", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * boxStatus is sent as a JSON boolean under "boxStatus", unlike logClickAtPosition, where a
     * string lands in "extra".
     */
    public static void logBoxClick(String action, String eventName, boolean boxStatus) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", action);
            object.put("boxStatus", boxStatus);
            ensureSink();
            sink.track("lender.click", object.toString(), eventName);
        } catch (JSONException ignore) {
        }
    }

    /**
     * Pass event data to sink.
     */
    public static void logProductLendClick(String action, String eventName, long productId,
            int status, String source, boolean isvalid) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", action);
            object.put("productId", productId);
            object.put("position", status);
            object.put("source", source);
            // The isvalid flag is stored under the "lend" key.
            object.put("lend", isvalid);
            ensureSink();
            sink.track("lender.click", object.toString(), eventName);
        } catch (JSONException ignore) {
        }

    }

    /**
     * Pass event data to sink.
     */
    public static void logProductDisplay(String action, String eventName, long productId,
            int status, String source) {
        try {
            JSONObject object = new JSONObject();
            object.put("target", action);
            object.put("productId", productId);
            object.put("position", status);
            object.put("source", source);
            ensureSink();
            sink.track("lender.display", object.toString(), eventName);
        } catch (JSONException ignore) {
        }

    }


    /**
     * Adds "target" to the caller's own object, overwriting any existing target and leaving the
     * change visible to the caller; a null object sends nothing and does not create the sink.
     */
    public static void logDisplayWithPayload(String target, String name, JSONObject object) {
        try {
            if (object != null) {
                object.put("target", target);
                ensureSink();
                sink.track("lender.display", object.toString(), name);
            }
        } catch (JSONException ignore) {
        }
    }

    /**
     * Click counterpart of logDisplayWithPayload, with the same mutation and null rules.
     */
    public static void logClickWithPayload(String target, String name, JSONObject object) {
        try {
            if (object != null) {
                object.put("target", target);
                ensureSink();
                sink.track("lender.click", object.toString(), name);
            }
        } catch (JSONException ignore) {
        }
    }

    /**
     * Creates a DRAnalyticsSink only when no sink is set, so an assigned sink is kept; each
     * tracking path calls this right before using sink.
     */
    public static void ensureSink() {
        if (sink == null) {
            sink = new DRAnalyticsSink();
        }
    }

    /*
     * Shorter names the screens use: a click, a shown block or page, and an event through an
     * instance.
     */
    public static AnalyticsTracker instance;

    /**
     * Builds the instance on first call; it holds no fields of its own and only gives access to
     * logEvent.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Forwards category, JSON text and event name as given, with no "target" key added.
     */
    public void logEvent(String category, String json, String eventName) {
        ensureSink();
        sink.track(category, json, eventName);
    }

    /**
     * trackClick maps to logClick, or to logProductClick when a productId is given.
     */
    public static void trackClick(String action, String eventName) {
        logClick(action, eventName);
    }

    public static void trackClick(String action, String eventName, long productId) {
        logProductClick(action, eventName, productId);
    }

    /**
     * trackEvent and trackLoad both call logDisplay, so they produce identical "lender.display"
     * events.
     */
    public static void trackEvent(String action, String eventName) {
        logDisplay(action, eventName);
    }

    public static void trackLoad(String action, String eventName) {
        logDisplay(action, eventName);
    }
}
