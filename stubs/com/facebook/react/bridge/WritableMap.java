/* Stand-in for the React Native host (not served): a plain engine that runs no JavaScript; only the members the app calls. */
package com.facebook.react.bridge;

/** A map of values passed to a script. */
public interface WritableMap extends ReadableMap {
    void putString(String key, String value);
}
