/*
 * Keeps one StatusBarState per Activity and creates it the first time it is asked for, so getState
 * never returns null. Keys are held weakly, so entries can be dropped once an activity is no
 * longer referenced.
 */
package com.solmero.widget.immersive;

import android.app.Activity;

import java.util.WeakHashMap;

final class StateCache {
    
    private static WeakHashMap<Activity, StatusBarState> stateMap = new WeakHashMap<>();

    public static StatusBarState getState(Activity activity) {
        StatusBarState state = stateMap.get(activity);
        if (state == null) {
            state = new StatusBarState();
            stateMap.put(activity, state);
        }
        return state;
    }

}
