package com.solmero.android.behavioranalysis;

import android.content.Context;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Records how the user touches a screen during one session, for the server's risk check. The
 * sessionId names the session in the fingerprint payload sent with register and login; appName is
 * the app the session belongs to.
 */
public final class EventTracker {
    private static final int MAX_EVENTS = 500;

    public final String sessionId;
    private final List<float[]> events = new ArrayList<>();
    private boolean stopped;

    public EventTracker(Context context, String appName) {
        this.sessionId = UUID.randomUUID().toString();
    }

    /**
     * Keeps action, position and time of each touch, up to MAX_EVENTS per session.
     */
    public void recordTouch(MotionEvent event) {
        if (stopped || event == null || events.size() >= MAX_EVENTS) {
            return;
        }
        events.add(new float[]{event.getActionMasked(), event.getX(), event.getY(), event.getEventTime()});
    }

    /** Ends the session: later touches are not recorded. */
    public void stop() {
        stopped = true;
        events.clear();
    }
}
