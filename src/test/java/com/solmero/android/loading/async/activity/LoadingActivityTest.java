/*
 * Checks LoadingActivity's stages. The loading stage is built with three tip texts, and a
 * broadcast carrying a boolean under resultEffectKey ends it. The overlay then finishes and starts
 * itself again in the success or failed stage, which shows that stage's tip and finishes on its
 * own timer. The main looper's clock is advanced by hand throughout, with the choreographer paused
 * so the endless spinner does not keep the looper busy.
 */
package com.solmero.android.loading.async.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.loading.R;

import java.time.Duration;

import host.Lender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The loading overlay: the loading stage spins until the result broadcast, then gives way to the
 * success or failed stage, which closes itself; its close button drops a late result.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoadingActivityTest {
    /**
     * A fresh app per test instance, since each test gets its own instance.
     */
    private final Application app = Lender.start();

    private ActivityController<LoadingActivity> loading() {
        // the spinner animates without end: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        // The stage extra picks the loading stage, and the tips view shows the text for the
        // current stage.
        Intent intent = new Intent(app, LoadingActivity.class).putExtra("stage", "loading_stage")
                .putExtra("loading_tips", "Paying").putExtra("success_tips", "Paid").putExtra("failed_tips", "Not paid");
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup();
    }

    /** The result broadcast, then the finished overlay goes away as the system takes it down. */
    private void result(ActivityController<LoadingActivity> loading, boolean success) {
        // The result flag travels under resultEffectKey; the intent's action is only "test".
        app.sendBroadcast(new Intent("test").putExtra(LoadingActivity.resultEffectKey, success));
        // 50 ms of clock is enough for the overlay to react and finish, as the check below shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(loading.get().isFinishing());
        loading.pause().stop().destroy();
        // A further 200 ms lets work posted during teardown run before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String tips(LoadingActivity screen) {
        return ((TextView) screen.findViewById(R.id.loading_tips)).getText().toString();
    }

    @Test
    public void resultBroadcastTurnsLoadingIntoItsResultStage() {
        ActivityController<LoadingActivity> loading = loading();
        assertEquals("Paying", tips(loading.get()));
        assertEquals(View.VISIBLE, loading.get().findViewById(R.id.loading_close).getVisibility());

        result(loading, false);
        // The result stage opens as a new LoadingActivity from the intent the overlay started.
        Intent next = shadowOf(loading.get()).getNextStartedActivity();
        LoadingActivity failed = Robolectric.buildActivity(LoadingActivity.class, next).setup().get();
        assertEquals("Not paid", tips(failed));
        // The close button is shown in the loading stage and hidden in a result stage.
        assertEquals(View.INVISIBLE, failed.findViewById(R.id.loading_close).getVisibility());
        // 850 ms later the failed stage has finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(850));
        assertTrue(failed.isFinishing());
    }

    @Test
    public void closedOverlayIgnoresTheResult() {
        ActivityController<LoadingActivity> loading = loading();
        ((ImageView) loading.get().findViewById(R.id.loading_close)).performClick();
        result(loading, true);
        // No result stage was started for a closed overlay.
        assertNull(shadowOf(loading.get()).getNextStartedActivity());
    }
}
