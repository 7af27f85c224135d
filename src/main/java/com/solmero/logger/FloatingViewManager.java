/*
 * Shows a floating shortcut view over each resumed activity that displays the Logger level, and a
 * tap either switches the level or, at the record level, opens the recorded log. init hooks
 * ActivityTracker into the Application. Its resume callback remembers the activity weakly and
 * gives it one ShortcutController, and its pause callback saves the view's position. All state is
 * static and shared: the visible flag, a cached level, and one Point that refreshViews moves every
 * view to. enable registers levelListener so level changes refresh every view, and toggle
 * unregisters it when hiding.
 */
package com.solmero.logger;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.logger.util.LogViewerIntents;
import com.solmero.logger.ui.view.ShortcutController;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

final class FloatingViewManager {
    private static boolean visible;
    static Context appContext;

    /**
     * Cached copy of the Logger level, set by enable and by levelListener, and given to every view
     * on refresh.
     */
    private static int level;
    private static WeakReference<Activity> currentActivity;

    private static ActivityTracker lifecycleCallbacks = new ActivityTracker();
    /**
     * One controller per activity. Weak keys let an activity be collected, and onActivityDestroyed
     * also removes its entry.
     */
    private static WeakHashMap<Activity, ShortcutController> viewsByActivity = new WeakHashMap<>();
    /**
     * Single position shared by all views, filled by updatePosition and applied by refreshViews.
     */
    private static Point position = new Point();

    private static LoggerCallback.Stub levelListener = new LoggerCallback.Stub() {
        @Override
        public final void onLevelChanged(int newLevel) throws RemoteException {
            level = newLevel;
            refreshViews();
        }
    };

    public static void enable() {
        visible = true;
        level = Logger.getLevel();

        // The Stub constructor attached itself as the local interface, so asInterface returns
        // levelListener itself rather than a Proxy.
        Logger.registerCallback(LoggerCallback.Stub.asInterface(levelListener));

        if (currentActivity != null &&
                currentActivity.get() != null) {
            attachView(currentActivity.get());
        }

        // Read before the refresh, because refreshViews moves every view to the shared point and
        // would otherwise move the current view back to an older one.
        updatePosition();
        refreshViews();
    }

    public static void toggle() {
        if (visible) {
            visible = false;

            // While hidden, level is not kept current; enable reads it again from Logger.
            Logger.unregisterCallback(LoggerCallback.Stub.asInterface(levelListener));
            refreshViews();
        } else {
            enable();
        }
    }

    private static View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public final void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Saves where the tapped view now sits, so the refresh at the end leaves it in place.
            updatePosition();

            // at level 3 the recorded log can be opened
            if (Logger.getLevel() == Logger.LEVEL_RECORD) {
                Uri recordFile = Logger.getRecordUri();
                if (recordFile == null) {
                    Toast toast=Toast.makeText(appContext, appContext.getString(R.string.logger_log_record_not_create), Toast.LENGTH_LONG);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast(toast);
                    }

                } else {
                    // appContext comes from init and may be a non-Activity context, and starting
                    // an activity from one requires FLAG_ACTIVITY_NEW_TASK.
                    appContext.startActivity(LogViewerIntents.createViewIntent(appContext, recordFile).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else {
                // At any other level the tap asks Logger to switch level instead of opening a
                // file.
                Logger.switchLevel();
            }

            refreshViews();
        }
    };

    private static void refreshViews() {
        for (ShortcutController controller : viewsByActivity.values()) {
            controller.setMode(level);
            controller.moveTo(position);

            if (visible) {
                controller.show();
                boolean shown = false;
                // The shown flag lets at most one of these VdsAgent show calls run for a
                // controller, tried in the order written.
                if (VdsAgent.isRightClass("com/solmero/logger/ui/view/LogShortcutViewHolder", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) controller);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/solmero/logger/ui/view/LogShortcutViewHolder", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) controller);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/solmero/logger/ui/view/LogShortcutViewHolder", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) controller);
                    shown = true;
                }
                if (!shown && VdsAgent.isRightClass("com/solmero/logger/ui/view/LogShortcutViewHolder", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) controller);
                }
            } else {
                controller.hide();
            }
        }
    }

    private static void attachView(Activity activity) {
        ShortcutController controller = viewsByActivity.get(activity);
        // Only the first resume of an activity creates its controller, which takes the level
        // straight from Logger because the cached value is not updated while hidden.
        if (controller == null) {
            controller = new ShortcutController(activity);
            controller.setMode(Logger.getLevel());
            controller.setClickListener(clickListener);
            viewsByActivity.put(activity, controller);
        }
    }

    private static void updatePosition() {
        // Leaves position unchanged when no activity has been resumed, it has been collected, or
        // it has no controller.
        if (currentActivity == null || currentActivity.get() == null) return;

        ShortcutController controller = viewsByActivity.get(currentActivity.get());
        if (controller == null) return;

        controller.readPosition(position);
    }

    static void init(Context context) {
        appContext = context;

        // Only an Application can register lifecycle callbacks; with any other context no activity
        // is tracked and no view is created on resume.
        if (appContext instanceof Application) {
            Application app = (Application) appContext;
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public final void onActivityStarted(Activity activity) {

        }

        @Override
        public final void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
            attachView(activity);
            refreshViews();
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            // currentActivity still points at the pausing activity here, so its view's position is
            // saved for the next activity to use.
            updatePosition();
            refreshViews();
        }

        @Override
        public final void onActivityStopped(Activity activity) {

        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            viewsByActivity.remove(activity);
        }
    }
}
