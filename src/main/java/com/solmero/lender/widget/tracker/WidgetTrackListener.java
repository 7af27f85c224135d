package com.solmero.lender.widget.tracker;

import android.content.Context;

/**
 * Called synchronously by ListenerSink on whichever thread sent the tracker.
 */
public interface WidgetTrackListener {
    /**
     * called after message arrived
     *
     * @param context use to report
     * @param message the message
     */
    void onWidgetTrackMessageArrived(Context context, WidgetTrackMessage message);
}
