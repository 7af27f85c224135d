/*
 * Logs a user in with a token and a saved gesture, then runs a plain activity through stop and
 * restart while moving its recorded stop time back, because the wall clock the app reads can't be
 * moved. After 4 minutes away no screen is started; after 5 minutes the restart starts an intent
 * that resolves to UnlockGestureActivity.
 */
package com.solmero.lender.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.SparseArray;

import com.solmero.android.drprotection.gesture.GestureStore;
import com.solmero.android.drprotection.gesture.UnlockGestureActivity;
import com.solmero.android.user.User;
import com.solmero.android.user.UserManager;

import java.util.Arrays;

import host.Lender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/** With a gesture lock set, a screen back from 5 minutes in the background asks for the gesture. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityLockCallbacksTest {

    /** The time the screen spent in the background (the app reads the wall clock, which tests can't move). */
    private static void background(int minutes) {
        // Stop times are kept per screen, and entry 0 is the only screen stopped here. Subtracting
        // minutes * 60000L ms moves it back, for example 5 minutes as 300,000 ms, and the long
        // multiply keeps large minute counts from overflowing int.
        SparseArray<Long> stopped = AppEventReceiver.getInstance().timestamps;
        stopped.put(stopped.keyAt(0), stopped.valueAt(0) - minutes * 60000L);
    }

    @Test
    public void asksForTheGestureAfterFiveMinutesInTheBackground() {
        Application app = Lender.start();
        User user = new User();
        user.setAid("1001");
        UserManager.setUser(user);
        UserManager.token = "token-1001";
        new GestureStore().saveGesture(Arrays.asList(0, 1, 2, 5, 8));

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        background(4);
        screen.restart().resume();
        // After 4 minutes the gesture screen is not started.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        screen.pause().stop();
        background(5);
        // Restart alone is enough: the lock intent is already started before resume.
        screen.restart();
        Intent lock = shadowOf(screen.get()).getNextStartedActivity();
        // Resolved through the package manager, so the check holds whether the intent names its
        // component or not.
        assertEquals(UnlockGestureActivity.class.getName(), app.getPackageManager().resolveActivity(lock, 0).activityInfo.name);
    }
}
