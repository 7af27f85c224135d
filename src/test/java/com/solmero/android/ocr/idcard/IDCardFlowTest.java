/*
 * Follows the ID-card flow through its invisible ghost activity, which starts each screen for
 * result. The test builds every screen from the intent the ghost started and feeds its result back
 * with receiveResult. Unreadable photos bring up the failure dialog, with recapture offered three
 * times and writing by hand on the fourth. A recognized front goes to its confirm screen and then
 * to the back scan. Leaving the back scan returns to the front confirm with the earlier data.
 */
package com.solmero.android.ocr.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.solmero.android.dialog.CommonDialogApi;
import com.solmero.android.ocr.card.R;

import java.io.ByteArrayOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.RunningServer;
import host.Bank;

/**
 * The ID-card flow as the account opening starts it: the photo is not recognized (no OCR engine),
 * the failure dialog offers a recapture, and past the retry limit writing by hand; a recognized
 * side goes to its confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IDCardFlowTest {
    @Rule
    public final RunningServer run = new RunningServer("com.solmero.android.ocr.idcard.IDCardDetectHelper#instance");

    /** The flow's invisible runner, started from caller as the launcher does. */
    private static __IDCardDetectGhostActivity startFlow(Activity caller) {
        // The launcher starts the ghost from the caller with request code 7, and the ghost is
        // built from that intent.
        IDCardDetectHelper.createLauncher(DetectFlowConfig.DEFAULT_FLOW).startDetect(caller, 7);
        IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        return Robolectric.buildActivity(__IDCardDetectGhostActivity.class, started.intent).setup().get();
    }

    /**
     * A blank 320 by 200 JPEG at quality 80, which the flow cannot recognize.
     */
    private static byte[] photo() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        return jpeg.toByteArray();
    }

    @Test
    public void unreadablePhotosEndInWritingByHand() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        __IDCardDetectGhostActivity ghost = startFlow(caller);
        // No bound on attempts; the loop ends by break at the fourth attempt.
        for (int attempt = 1; ; attempt++) {
            IntentForResult scan = shadowOf(ghost).getNextStartedActivityForResult();
            // Every scan screen is started with request code 1000.
            assertEquals(1000, scan.requestCode);
            IDCardDetectActivity screen = Robolectric.buildActivity(IDCardDetectActivity.class, scan.intent).setup().get();
            // The photo goes straight to the camera fragment, with no camera involved.
            screen.cameraFragment.onPhotoTaken(photo());
            Bank.await("the failure dialog", () -> ShadowDialog.getLatestDialog() instanceof CommonDialogApi
                    && ShadowDialog.getLatestDialog().isShowing());
            CommonDialogApi failed = (CommonDialogApi) ShadowDialog.getLatestDialog();
            Dialog dialog = failed.asDialog();
            assertEquals(screen.getString(R.string.drocr_recognize_title),
                    ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
            // Attempts 1 to 3 offer recapture on the neutral button, and the fourth offers writing
            // by hand on the positive one.
            if (attempt <= 3) {
                assertEquals(screen.getString(R.string.drocr_recapture), failed.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
                failed.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
                assertTrue(screen.isFinishing());
                // The scan screen's result goes back to the ghost, which starts the next scan,
                // picked up at the top of the loop.
                shadowOf(ghost).receiveResult(scan.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                continue;
            }
            assertEquals(screen.getString(R.string.drocr_write_by_hand), failed.getButton(DialogInterface.BUTTON_POSITIVE).getText());
            failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // This time the ghost finishes instead of starting another scan.
            shadowOf(ghost).receiveResult(scan.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            break;
        }
        assertTrue(ghost.isFinishing());
        // A canceled result with the manual-input flag set tells the caller to take the card by
        // hand.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ghost).getResultCode());
        assertTrue(shadowOf(ghost).getResultIntent().getBooleanExtra("extra_id_card_manual_input", false));
    }

    @Test
    public void recognizedFrontIsConfirmedThenTheBackIsScanned() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        __IDCardDetectGhostActivity ghost = startFlow(caller);
        IntentForResult scan = shadowOf(ghost).getNextStartedActivityForResult();
        // what the scan screen returns for a recognized front
        shadowOf(ghost).receiveResult(scan.intent, Activity.RESULT_OK, IDCardDetectHelper.putFrontFields("Li Lei",
                "110101199001011234", "1 Main Road", "19900101", "M", "Han", null, new Intent()));

        IntentForResult confirm = shadowOf(ghost).getNextStartedActivityForResult();
        assertEquals(IDCardFrontConfirmActivity.class.getName(), confirm.intent.getComponent().getClassName());
        IDCardFrontConfirmActivity screen = Robolectric.buildActivity(IDCardFrontConfirmActivity.class, confirm.intent).setup().get();
        assertEquals("110101199001011234", screen.txtIdNumberContent.getText().toString());
        // The confirm screen returns the edited name, not the recognized one.
        screen.txtIdNameContent.setText("Li Lei Jr");
        screen.buttonConfirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Li Lei Jr", IDCardDetectHelper.getFrontDto(shadowOf(screen).getResultIntent()).getName());

        // The confirmed front makes the ghost start the back scan with request code 1010.
        shadowOf(ghost).receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        IntentForResult back = shadowOf(ghost).getNextStartedActivityForResult();
        assertEquals(1010, back.requestCode);
        // The extra defaults to 0 here, so 1 marks a back-side capture.
        assertEquals(1, back.intent.getIntExtra("extra_capture_type", 0));
    }

    @Test
    public void goingBackFromTheBackScanReturnsToTheRecognizedFront() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        __IDCardDetectGhostActivity ghost = startFlow(caller);
        IntentForResult scan = shadowOf(ghost).getNextStartedActivityForResult();
        shadowOf(ghost).receiveResult(scan.intent, Activity.RESULT_OK, IDCardDetectHelper.putFrontFields("Li Lei",
                "110101199001011234", "1 Main Road", "19900101", "M", "Han", null, new Intent()));
        IntentForResult confirm = shadowOf(ghost).getNextStartedActivityForResult();
        IDCardFrontConfirmActivity front = Robolectric.buildActivity(IDCardFrontConfirmActivity.class, confirm.intent).setup().get();
        front.buttonConfirm.performClick();
        shadowOf(ghost).receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(front).getResultIntent());

        // the user leaves the back side's camera with the back key
        IntentForResult back = shadowOf(ghost).getNextStartedActivityForResult();
        IDCardDetectActivity camera = Robolectric.buildActivity(IDCardDetectActivity.class, back.intent).setup().get();
        // The back key ends the camera with whatever result it sets, which is handed to the ghost
        // unchanged.
        camera.onBackPressed();
        shadowOf(ghost).receiveResult(back.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // The ghost starts the front confirm again, and the confirm screen still shows the
        // recognized number.
        IntentForResult again = shadowOf(ghost).getNextStartedActivityForResult();
        IDCardFrontConfirmActivity screen = Robolectric.buildActivity(IDCardFrontConfirmActivity.class, again.intent).setup().get();
        assertEquals("110101199001011234", screen.txtIdNumberContent.getText().toString());
    }
}
