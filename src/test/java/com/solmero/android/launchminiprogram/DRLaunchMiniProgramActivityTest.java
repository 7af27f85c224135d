/*
 * Launches DRLaunchMiniProgramActivity with a user name and a page path while a RunningServer rule
 * runs. With no app present to open the mini-program, the screen shows the no-app toast and is
 * already finishing once setup returns.
 */
package com.solmero.android.launchminiprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solmero.android.share.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import replacement.server.RunningServer;

/** Opening a mini-program goes through the WeChat SDK, which finds no WeChat on the device. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DRLaunchMiniProgramActivityTest {
    @Rule
    public final RunningServer run = new RunningServer();

    @Test
    public void withoutWechatTheUserIsTold() {
        // The extras are a user name and a path with a query; the outcome does not depend on them,
        // since the app is missing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DRLaunchMiniProgramActivity.class)
                .putExtra("userName", "gh_lender").putExtra("path", "pages/plan?id=3");
        DRLaunchMiniProgramActivity screen = Robolectric.buildActivity(DRLaunchMiniProgramActivity.class, intent).setup().get();
        // The toast text comes from the share module's own string.
        assertEquals(screen.getString(R.string.drshare_xmlShares_noWechatApp), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
