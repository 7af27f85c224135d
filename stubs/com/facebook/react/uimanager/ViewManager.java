/* Stand-in for the React Native host (not served): a plain engine that runs no JavaScript; only the members the app calls. */
package com.facebook.react.uimanager;

/** Makes the native views that scripts place by name. */
public abstract class ViewManager {
    public abstract String getName();
}
