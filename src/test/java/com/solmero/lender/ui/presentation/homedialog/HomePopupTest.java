package com.solmero.lender.ui.presentation.homedialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.Bank;
import solmero.com.R;

/** The home screen shows the operators' pop-up that the server's popup pool names, once per version. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomePopupTest {
    @Test
    public void homeShowsTheOperatorsPopupOncePerVersion() throws Exception {
        Application app = Bank.start();
        // the main screen is the task's top, as Android reports it
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, PortalActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        RouteNavigator.navigate(app, "dr-lender://root/home", null);
        Bank.next(null, PortalActivity.class);
        Bank.await("the operators' popup", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.imgNewbeginner) != null && d.findViewById(R.id.imgNewbeginner).getVisibility() == View.VISIBLE));
        // shown once for this version of the popup: the app keeps its modifyDate
        assertTrue(app.getSharedPreferences("commonpopup", 0).getAll().toString(),
                app.getSharedPreferences("commonpopup", 0).getAll().keySet().stream().anyMatch(k -> !k.endsWith("showTime")));
    }
}
