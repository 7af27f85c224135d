/* Stand-in for the React Native host (not served): a plain engine that runs no JavaScript; only the members the app calls. */
package com.facebook.react.bridge;

/** A native module that keeps its engine's context. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }
}
