/*
 * Drives BankCardOcrActivity under Robolectric with the owner extra set, and reads its overlay's
 * private state by reflection to check what the screen shows. The first test lets the main looper
 * run 15 s of virtual time and expects the shutter and the overtime hint, then presses back and
 * expects a cancelled result. The second feeds in a detected card and holds the background save on
 * a paused executor across a pause and resume. It then releases that work and expects the card
 * number back with RESULT_OK.
 */
package exocr.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.solmero.android.ocr.card.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.RunningServer;

/**
 * Bank-card scanning as the account opening starts it: with no card read
 * (no recognition engine) the photo button and its hint appear after 15 s; back cancels.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BankCardOcrActivityTest {
    @Rule
    public final RunningServer run = new RunningServer();

    /**
     * Reflection in two steps: the activity's private mOverlay, then the named private field of
     * OverlayView read from it; a renamed field in either class makes this throw
     * NoSuchFieldException.
     */
    private static Object overlay(BankCardOcrActivity screen, String field) throws Exception {
        Field overlay = BankCardOcrActivity.class.getDeclaredField("mOverlay");
        overlay.setAccessible(true);
        Field value = OverlayView.class.getDeclaredField(field);
        value.setAccessible(true);
        return value.get(overlay.get(screen));
    }

    @Test
    public void noCardReadOffersThePhotoButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardOcrActivity.class)
                .putExtra("extra_bank_card_owner", "Li Lei");
        ActivityController<BankCardOcrActivity> controller = Robolectric.buildActivity(BankCardOcrActivity.class, intent).setup();
        BankCardOcrActivity screen = controller.get();
        // Before any virtual time passes, the shutter is hidden.
        assertFalse((Boolean) overlay(screen, "shutterShown"));
        // idleFor moves the paused looper's clock forward, so posts delayed by up to 15 s run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue((Boolean) overlay(screen, "shutterShown"));
        assertEquals(screen.getString(R.string.drocr_scan_overtime_hint), overlay(screen, "instructions"));

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void cardReadStillReturnedWhenTheUserComesBackDuringTheSave() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardOcrActivity.class)
                .putExtra("extra_bank_card_owner", "Li Lei");
        ActivityController<BankCardOcrActivity> controller = Robolectric.buildActivity(BankCardOcrActivity.class, intent).setup();
        BankCardOcrActivity screen = controller.get();
        // AsyncTask work submitted from here on queues on this executor instead of running, so the
        // pause and resume happen while the save is still pending.
        PausedExecutorService saves = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(saves);
        EXBankCardInfo card = new EXBankCardInfo();
        card.charCount = 19;
        card.strNumbers = "6222020200112233445";
        card.strBankName = "ICBC";
        card.fullImage = Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888);
        screen.onCardDetected(card);
        controller.pause().resume(); // the user leaves and comes back while the image is saved
        // Runs the queued background work, whose completion AsyncTask posts to the main looper;
        // idle then delivers it.
        saves.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The number comes back in the result intent under extraScanContentCode.
        assertEquals(card.strNumbers, shadowOf(screen).getResultIntent().getStringExtra("extraScanContentCode"));
    }
}
