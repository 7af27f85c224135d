/* Stand-in for the React Native host (not served): a plain engine that runs no JavaScript; only the members the app calls. */
package com.facebook.react.modules.core;

/** Handles the back button when the scripts leave it unhandled. */
public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
