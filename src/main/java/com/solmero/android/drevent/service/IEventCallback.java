package com.solmero.android.drevent.service;

/**
 * The event listener under the name its app-side callers use.
 */
public interface IEventCallback extends EventListener {

    abstract class Stub extends EventListener.Stub implements IEventCallback {
    }
}
