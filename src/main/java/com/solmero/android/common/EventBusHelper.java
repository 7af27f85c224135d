package com.solmero.android.common;

/**
 * {@link BusProvider} under the name other screens import.
 */
public final class EventBusHelper extends BusProvider {

    private EventBusHelper() {
    }
}
