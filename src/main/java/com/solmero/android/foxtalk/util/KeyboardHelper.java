/*
 * Detects the soft keyboard through a global layout listener on each activity's decor view. Each
 * Watcher compares the window's visible frame with the root view's height on every layout, stores
 * the covered height in preferences while the keyboard is up, and notifies its listener only when
 * the shown state changes. The static map lets later calls find an activity's watcher;
 * removeKeyboardListener must be called to detach it from the view tree.
 */
package com.solmero.android.foxtalk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.solmero.android.drevent.util.PreferenceHelper;
import com.solmero.android.foxtalk.preference.KeyboardSettings;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches an activity's window for the soft keyboard showing and hiding, and remembers the
 * keyboard's height so that panels can take its place.
 */
public final class KeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    /**
     * Weak keys let a destroyed activity's entry go away; the view tree observer, not this map,
     * holds the watcher strongly.
     */
    private static final Map<Activity, WeakReference<Watcher>> watchers = new WeakHashMap<>();

    private KeyboardHelper() {
    }

    public static void addKeyboardListener(Activity activity, KeyboardListener listener) {
        // Any earlier watcher is removed first, so an activity has at most one.
        removeKeyboardListener(activity);
        Watcher watcher = new Watcher(activity.getWindow().getDecorView(), listener);
        watchers.put(activity, new WeakReference<>(watcher));
        watcher.root.getViewTreeObserver().addOnGlobalLayoutListener(watcher);
    }

    public static void removeKeyboardListener(Activity activity) {
        WeakReference<Watcher> ref = watchers.remove(activity);
        Watcher watcher = ref != null ? ref.get() : null;
        if (watcher != null) {
            watcher.root.getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
        }
    }

    /**
     * False when the activity has no watcher or its watcher was collected.
     */
    public static boolean isKeyboardShown(Activity activity) {
        WeakReference<Watcher> ref = watchers.get(activity);
        Watcher watcher = ref != null ? ref.get() : null;
        return watcher != null && watcher.shown;
    }

    /**
     * The last keyboard height seen, 0 before the keyboard was ever shown.
     */
    @SuppressWarnings("unchecked")
    public static int getKeyboardHeight(Context context) {
        // The preference file is named by the setting's key and the entry by its title; the
        // setting's own value is the default when nothing was stored.
        return PreferenceHelper.getPreferences(context, KeyboardSettings.keyboardHeight.getKey())
                .getInt(KeyboardSettings.keyboardHeight.getTitle(context),
                        (Integer) KeyboardSettings.keyboardHeight.getValue(context));
    }

    /**
     * Does nothing when there is no input method service or no window token.
     */
    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && windowToken != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    static final class Watcher implements ViewTreeObserver.OnGlobalLayoutListener {
        final View root;
        final KeyboardListener listener;
        /**
         * Starts false, so the first layout that finds the keyboard up fires onKeyboardShown.
         */
        boolean shown;

        Watcher(View root, KeyboardListener listener) {
            this.root = root;
            this.listener = listener;
        }

        @Override
        public void onGlobalLayout() {
            // The part of the window the visible frame leaves out at the bottom is the keyboard;
            // more than a quarter of the window counts as shown.
            Rect frame = new Rect();
            // The visible frame ends where the keyboard begins.
            root.getWindowVisibleDisplayFrame(frame);
            int windowHeight = root.getRootView().getHeight();
            // Example: a 1920-pixel window with frame bottom 1100 gives 820 covered, more than
            // 480, so the keyboard counts as shown and 820 is saved. A thin bottom bar stays under
            // the quarter.
            int covered = windowHeight - frame.bottom;
            // A root with zero height, before the first layout, never counts as shown.
            boolean nowShown = windowHeight > 0 && covered > windowHeight / 4;
            if (nowShown) {
                Context context = root.getContext();
                // The height is rewritten on every layout while shown, so a resized keyboard
                // updates it.
                PreferenceHelper.getEditor(context, KeyboardSettings.keyboardHeight.getKey())
                        .putInt(KeyboardSettings.keyboardHeight.getTitle(context), covered).apply();
            }
            // Listeners hear only transitions, not every layout pass.
            if (nowShown != shown) {
                shown = nowShown;
                if (shown) {
                    listener.onKeyboardShown();
                } else {
                    listener.onKeyboardHidden();
                }
            }
        }
    }
}
