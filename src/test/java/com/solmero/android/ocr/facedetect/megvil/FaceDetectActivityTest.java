/*
 * Starts the liveness check through FaceDetectHelper from a plain caller, builds
 * FaceDetectActivity from the intent started for result, and waits for the init-failed toast once
 * the running server refuses the licence.
 */
package com.solmero.android.ocr.facedetect.megvil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solmero.android.ocr.facedetect.FaceDetectHelper;
import com.solmero.android.ocr.facedetect.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import replacement.server.RunningServer;
import host.Bank;

/** The liveness check: its licence is checked first, and a refused licence stops it with a notice. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FaceDetectActivityTest {
    @Rule
    public final RunningServer run = new RunningServer();

    @Test
    public void refusedLicenceStopsTheCheck() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 5 is passed on unchanged to the started activity, as the next check shows.
        FaceDetectHelper.newFlow().start(caller, 5);
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        FaceDetectActivity screen = Robolectric.buildActivity(FaceDetectActivity.class, started.intent).setup().get();
        String refused = screen.getString(R.string.drocr_megvil_init_failed);
        // The licence check answers asynchronously, so the toast is awaited instead of asserted at
        // once.
        Bank.await("the licence answer", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
    }
}
