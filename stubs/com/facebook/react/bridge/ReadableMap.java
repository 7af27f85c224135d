/* Stand-in for the React Native host (not served): a plain engine that runs no JavaScript; only the members the app calls. */
package com.facebook.react.bridge;

/** A map of values passed from a script. */
public interface ReadableMap {
    String getString(String name);
}
