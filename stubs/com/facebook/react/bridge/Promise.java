/* Stand-in for the React Native host (not served): a plain engine that runs no JavaScript; only the members the app calls. */
package com.facebook.react.bridge;

/** The answer a module gives to a script's call, later. */
public interface Promise {
    void resolve(Object value);

    void reject(String message);

    void reject(String code, String message);
}
