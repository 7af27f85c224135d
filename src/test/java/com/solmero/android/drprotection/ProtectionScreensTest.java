/*
 * Runs the protection screens end to end against the replacement server that ServerTest provides.
 * Each test logs in a fresh phone number, starts a screen through ProtectionManager from a bare
 * host activity, and drives it with synthetic touches or the shadow fingerprint device. The saved
 * protection choice is read back from default preferences through option(). The server's session
 * count before and after an unlock shows whether the unlock logged in again.
 */
package com.solmero.android.drprotection;

import static host.Bank.next;
import static host.Bank.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.drprotection.fingerprint.UnlockFingerprintActivity;
import com.solmero.android.drprotection.fingerprint.VerifyFingerprintActivity;
import com.solmero.android.drprotection.gesture.CreateGestureActivity;
import com.solmero.android.drprotection.gesture.UnlockGestureActivity;
import com.solmero.android.drprotection.settings.ProtectionSettingsActivity;
import com.solmero.android.loading.normal.LoadingDialog;
import com.solmero.android.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import host.Bank;
import replacement.server.ServerTest;
import replacement.server.State;

/**
 * The protection jobs as ProtectionManager starts them: set a gesture, unlock with it (a token
 * login on the server), choose fingerprint protection and unlock with a finger (Robolectric's
 * fingerprint device and a test key store standing in for the device's).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProtectionScreensTest extends ServerTest {
    /**
     * Cells of the 3x3 grid in row order: the whole top row, then the centre, then the whole
     * bottom row. That makes seven cells, long enough for a gesture the tests accept.
     */
    static final int[] Z = {0, 1, 2, 4, 6, 7, 8};

    /** Draws the pattern through the cells numbered 0-8 row by row, as a finger does. */
    static void draw(Activity screen, int viewId, int... cells) {
        View view = screen.findViewById(viewId);
        // This is the cell size. A view not yet laid out has width 0, and every point would then
        // fall at the origin.
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first cell presses down and each later cell moves, one millisecond apart. Cell
            // 4, for example, lands at column 4 % 3 = 1 and row 4 / 3 = 1, which puts it at (1.5w,
            // 1.5h), the view's centre.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, (cells[i] % 3 + .5f) * w, (cells[i] / 3 + .5f) * h, 0));
        }
        // The finger lifts over the last cell, one millisecond after the last move.
        int last = cells[cells.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP,
                (last % 3 + .5f) * w, (last / 3 + .5f) * h, 0));
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the stored protection choice, or 0 when it was never set; the tests read 1 after a
     * gesture and 2 after a fingerprint.
     */
    static int option() {
        return ObjectCache.getDefaultPrefs().getInt("drprotection_key_account_protection_option", 0);
    }

    static CreateGestureActivity createGesture() throws InterruptedException {
        Activity host = host();
        // Fails the test if the manager decides that no gesture needs creating.
        assertTrue(ProtectionManager.showCreateGestureIfNeeded(host));
        return next(host, CreateGestureActivity.class);
    }

    @Test
    public void setAndVerifyGesture() throws Exception {
        State.User user = logIn("13500135000", "Secret123");
        CreateGestureActivity create = createGesture();
        draw(create, R.id.lockPattern, Z);
        // The second drawing confirms the first; only then does the screen finish and store the
        // choice.
        draw(create, R.id.lockPattern, Z);
        assertTrue(create.isFinishing());
        assertEquals(1, option());

        // Counted before the unlock so that the one new session can be told apart.
        int sessions = server.state().sessions.size();
        Activity host = host();
        assertTrue(ProtectionManager.showIfNeeded(host));
        UnlockGestureActivity unlock = next(host, UnlockGestureActivity.class);
        // a spinner turns while the token login runs: frames come only as the clock goes on
        ShadowChoreographer.setPaused(true);
        draw(unlock, R.id.lockGestureUnlock, Z);
        await("unlock", unlock::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        // the unlock logged in again with the kept token: a new session of this user
        assertEquals(sessions + 1, server.state().sessions.size());
        // reduce((a, b) -> b) keeps the last value the map iterates, which is taken as the session
        // the unlock made.
        assertEquals(user.aid, server.state().sessions.values().stream().reduce((a, b) -> b).get().userId);
    }

    @Test
    public void chooseFingerprintThenUnlock() throws Exception {
        ShadowFingerprintManager device = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        device.setIsHardwareDetected(true);
        device.setDefaultFingerprints(1);
        // Installed before any fingerprint screen opens, so an AndroidKeyStore lookup finds the
        // in-memory provider.
        TestKeyStore.install();
        State.User user = logIn("13500135001", "Secret123");
        Activity host = host();
        // With fingerprint hardware set up, this same call leads to the settings screen rather
        // than to gesture creation.
        assertTrue(ProtectionManager.showCreateGestureIfNeeded(host));
        ProtectionSettingsActivity settings = next(host, ProtectionSettingsActivity.class);
        settings.findViewById(R.id.btnFingerprint).performClick();
        VerifyFingerprintActivity verify = next(settings, VerifyFingerprintActivity.class);
        device.authenticationSucceeds();
        await("fingerprint", verify::isFinishing);
        // The verify screen's result code is passed to settings by hand, under request code 200,
        // before the stored choice is checked.
        settings.onActivityResult(200, shadowOf(verify).getResultCode(), null);
        assertEquals(2, option());

        int sessions = server.state().sessions.size();
        host = host();
        assertTrue(ProtectionManager.showIfNeeded(host));
        UnlockFingerprintActivity unlock = next(host, UnlockFingerprintActivity.class);
        device.authenticationSucceeds();
        await("unlock", unlock::isFinishing);
        assertEquals(sessions + 1, server.state().sessions.size());
        // The unlock also leaves the app's own user record logged in as the same account; aid is
        // compared as a string.
        assertTrue(UserManager.loggedIn);
        assertEquals(String.valueOf(user.aid), UserManager.getUser().getAid());
    }

    @Test
    public void gestureRules() throws Exception {
        logIn("13500135002", "Secret123");
        CreateGestureActivity create = createGesture();
        // Three cells are too few: the header shows the too-short message, and the drawing does
        // not count as a first pattern.
        draw(create, R.id.lockPattern, 0, 1, 2);
        assertEquals(create.getString(R.string.drprotection_create_gesture_too_short), text(create, R.id.tvCreateGestureHeader));
        draw(create, R.id.lockPattern, Z);
        // A different second drawing does not match the first, so the screen stays open and
        // nothing is stored.
        draw(create, R.id.lockPattern, 0, 3, 6, 7);
        assertEquals(create.getString(R.string.drprotection_create_gesture_need_to_unlock_wrong), text(create, R.id.tvCreateGestureHeader));
        assertFalse(create.isFinishing());
        assertEquals(0, option());
    }

    @Test
    public void fingerprintErrorLeavesProtectionOff() throws Exception {
        ShadowFingerprintManager device = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        device.setIsHardwareDetected(true);
        device.setDefaultFingerprints(1);
        TestKeyStore.install();
        logIn("13500135003", "Secret123");
        Activity host = host();
        // Opens settings directly, with no gesture step before it.
        ProtectionManager.showProtectionSettings(host, false);
        ProtectionSettingsActivity settings = next(host, ProtectionSettingsActivity.class);
        settings.findViewById(R.id.btnFingerprint).performClick();
        VerifyFingerprintActivity verify = next(settings, VerifyFingerprintActivity.class);
        // Five failed touches come in a row, then the main looper runs what they posted before the
        // result is read.
        for (int i = 0; i < 5; i++) {
            device.authenticationFails();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settings.onActivityResult(200, shadowOf(verify).getResultCode(), null);
        assertEquals(0, option());
    }

    @Test
    public void gestureUnlockWithoutNetworkLeavesNoLoading() throws Exception {
        logIn("13500135004", "Secret123");
        CreateGestureActivity create = createGesture();
        draw(create, R.id.lockPattern, Z);
        draw(create, R.id.lockPattern, Z);
        Activity host = host();
        assertTrue(ProtectionManager.showIfNeeded(host));
        UnlockGestureActivity unlock = next(host, UnlockGestureActivity.class);
        ShadowChoreographer.setPaused(true);
        // the network goes away before the gesture's token login
        server.stop();
        draw(unlock, R.id.lockGestureUnlock, Z);
        String offline = unlock.getString(R.string.drNetwork_error_networkError);
        await("the network error", () -> offline.equals(Bank.toast()));
        assertFalse(unlock.isFinishing());
        // No loading dialog may be left showing once the network error is reported.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    static String text(Activity screen, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
