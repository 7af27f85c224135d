/*
 * Draws gesture patterns with touch events on the pattern views and checks how the create and
 * unlock screens respond. draw turns dot numbers into one stroke of DOWN, MOVE and UP events at
 * cell centres; cells turns the same numbers into PatternCell row and column pairs, so a saved
 * pattern can be seeded or checked through GesturePasswordManager. Creating needs at least four
 * dots and two matching draws. Unlocking counts the tries left down, accepts the saved pattern,
 * and shows a dialog after five wrong draws; its greeting is built from the stored real name and
 * gender.
 */
package com.solmero.lender.ui.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.drprotection.lock.GestureStore.PatternCell;
import com.solmero.lender.util.account.AccountStore;

import host.Bank;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import solmero.com.R;
import unnamed.GesturePasswordManager;

/** Setting a gesture pattern (drawn twice, at least four dots) and unlocking with it; wrong patterns count down. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GestureLockTest {
    /**
     * Dots 0, 3, 6 then 7 run down the left column and one step right along the bottom, four dots,
     * which meets the minimum.
     */
    private static final int[] L = {0, 3, 6, 7};

    @Before
    public void start() {
        Bank.start();
    }

    /** Draws the dots (numbered 0-8 row by row) on the pattern view with one stroke. */
    private static void draw(View view, int... dots) throws InterruptedException {
        // Touch positions come from the view's size, so drawing waits until layout has given the
        // pad a width.
        Bank.await("the pattern pad laid out", () -> view.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        // The loop runs one step past the last dot: step 0 is DOWN, the middle steps are MOVE, and
        // the extra step is UP on the last dot again through Math.min. Three dots give DOWN, MOVE,
        // MOVE, UP.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < dots.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Dot d sits at column d % 3 and row d / 3 and is touched at the cell's centre: dot 7
            // on a 300 by 300 pad is x = 1.5 * 100 = 150 and y = 2.5 * 100 = 250. Every event
            // shares one timestamp.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (dot % 3 + 0.5f) * w, (dot / 3 + 0.5f) * h, 0));
        }
    }

    private static List<PatternCell> cells(int... dots) {
        PatternCell[] cells = new PatternCell[dots.length];
        for (int i = 0; i < dots.length; i++) {
            // The first argument is dots[i] / 3, the row in draw's layout, and the second is the
            // column, so dot 7 gives (2, 1).
            cells[i] = PatternCell.of(dots[i] / 3, dots[i] % 3);
        }
        return Arrays.asList(cells);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void setsAPatternDrawnTwice() throws Exception {
        Bank.logIn("13800138601");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGesturePasswordActivity.class).putExtra("token", "T1");
        // visible() attaches the window, so the pad gets laid out and draw's wait on its width can
        // end.
        CreateGesturePasswordActivity screen = Robolectric.buildActivity(CreateGesturePasswordActivity.class, intent).setup().visible().get();
        View pad = screen.findViewById(R.id.ui_lockpatternview);
        draw(pad, 0, 1, 2);
        // A three-dot draw is refused at once, so the message is already set when draw returns.
        assertEquals("Connect at least 4 dots, try again", text(screen, R.id.ui_footer_info));
        draw(pad, L);
        // A valid first draw moves the screen on to the confirm step.
        Bank.await("confirm", () -> "Draw the pattern again to confirm".equals(text(screen, R.id.ui_footer_info)));
        draw(pad, 0, 1, 2, 5);
        // A second draw that differs from the first is rejected.
        assertEquals("The patterns do not match, try again", text(screen, R.id.ui_footer_info));
        draw(pad, L);
        // saved: the home screen opens (no older web session is open)
        assertEquals(com.solmero.lender.main.MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The saved hash accepts L and rejects the mismatched pattern, so L is what was saved.
        assertTrue(GesturePasswordManager.getInstance().checkPattern(cells(L)));
        assertFalse(GesturePasswordManager.getInstance().checkPattern(cells(0, 1, 2, 5)));
    }

    @Test
    public void wrongPatternsCountDownThenTheRightOneUnlocks() throws Exception {
        Bank.logIn("13800138602");
        // The pattern is saved directly, so the unlock screen has one to compare against.
        GesturePasswordManager.getInstance().savePatternHash(cells(L));
        UnlockGesturePasswordActivity screen = Robolectric.buildActivity(UnlockGesturePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnlockGesturePasswordActivity.class)).setup().visible().get();
        View pad = screen.findViewById(R.id.gesture_lock_pattern_view);
        // Two wrong draws: the first leaves 4 tries and the second 3, one fewer each time.
        for (int left = 4; left > 2; left--) {
            draw(pad, 0, 1, 2, 5);
            assertEquals("Wrong pattern, " + left + " tries left", text(screen, R.id.gesture_lock_subtitle));
        }
        draw(pad, L);
        // The right pattern, drawn after two misses, still finishes the screen with RESULT_OK.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void theFifthWrongPatternAsksForThePassword() throws Exception {
        Bank.logIn("13800138603");
        GesturePasswordManager.getInstance().savePatternHash(cells(L));
        UnlockGesturePasswordActivity screen = Robolectric.buildActivity(UnlockGesturePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnlockGesturePasswordActivity.class)).setup().visible().get();
        // Five wrong draws in a row; with the count at 3 after two, the fifth leaves no tries.
        for (int i = 0; i < 5; i++) {
            draw(screen.findViewById(R.id.gesture_lock_pattern_view), 0, 1, 2, 5);
        }
        // Once no tries are left, the screen shows a dialog instead of finishing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void greetsWithTheRealNamesInitial() throws Exception {
        Bank.logIn("13800138604");
        Application app = RuntimeEnvironment.getApplication();
        // Real name and gender are stored for the current account before the screen is built,
        // since the greeting is read right after setup.
        AccountStore.setUserData2(app, AccountStore.getCurrentAccount(app), "realName", "Li Lei");
        AccountStore.setUserData2(app, AccountStore.getCurrentAccount(app), "gender", app.getString(R.string.user_gender_male));
        GesturePasswordManager.getInstance().savePatternHash(cells(L));
        UnlockGesturePasswordActivity screen = Robolectric.buildActivity(UnlockGesturePasswordActivity.class,
                new Intent(app, UnlockGesturePasswordActivity.class)).setup().visible().get();
        // The greeting uses the title for the stored gender and only the first letter of the name.
        assertEquals("Hello, Mr. L", text(screen, R.id.gesture_lock_message));
    }
}
