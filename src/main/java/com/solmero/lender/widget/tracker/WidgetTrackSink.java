package com.solmero.lender.widget.tracker;

import android.content.Context;

/**
 * WidgetTracks send messages under this api
 */
public interface WidgetTrackSink {
    /**
     * name and data arrive as last set on the tracker and are null if never set.
     */
    void pushMessage(Context context, Class clazz, String name, Object data);
}
