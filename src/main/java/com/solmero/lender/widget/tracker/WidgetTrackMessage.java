/*
 * Holds one tracked event: source class, event name and payload; only code in this package can
 * create one.
 */
package com.solmero.lender.widget.tracker;

/**
 * Data to track
 */
public final class WidgetTrackMessage {
    public Class type;
    public String name;
    public Object data;

    WidgetTrackMessage(Class type, String name, Object data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }
}
