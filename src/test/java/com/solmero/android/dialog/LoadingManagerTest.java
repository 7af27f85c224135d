/*
 * Builds one activity and drives three separate LoadingManager instances against it, using
 * ShadowDialog to see which dialog is on screen.
 */
package com.solmero.android.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import host.Lender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** One loading dialog per screen: every manager of the screen shows the same one, one dismiss hides it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoadingManagerTest {

    @Test
    public void showsOneDialogPerScreenAndOneDismissHidesIt() {
        Lender.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new LoadingManager(screen).showLoading(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A second manager, called with the other flag, must not open a new dialog, so the latest
        // dialog is still the first one.
        new LoadingManager(screen).showLoading(true);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // A third new manager, which showed nothing itself, still hides the shared dialog.
        new LoadingManager(screen).dismissLoading();
        assertFalse(dialog.isShowing());
    }
}
