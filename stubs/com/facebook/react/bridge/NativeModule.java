/* Stand-in for the React Native host (not served): a plain engine that runs no JavaScript; only the members the app calls. */
package com.facebook.react.bridge;

/** A native object that scripts can reach by its name. */
public interface NativeModule {
    String getName();
}
