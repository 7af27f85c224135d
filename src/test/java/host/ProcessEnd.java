package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.time.Duration;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test support, set for every test in robolectric.properties: Robolectric ends each test as the app's process ends
 * (Application.onTerminate), before it clears the main looper for the next test of the JVM. The screens the test left
 * open end with it (paused, stopped, destroyed), so each dismisses its loading and drops the requests it still waits
 * for, as the app does when a screen goes: no answer that comes late reaches a screen in the next test. The rest is
 * Robolectric's ShadowApplication.
 */
@Implements(Application.class)
public class ProcessEnd extends ShadowApplication {

    @Implementation
    protected void onTerminate() {
        // what the test's last step left to do (its next frame, posts) runs first, on its screens
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idle();
        for (Stage stage : Stage.values()) {
            for (Activity screen : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(screen), "controller");
                controller.close();
            }
        }
    }
}
