package com.solmero.lender.ui.presentation.homedialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import com.solmero.android.drsocket.ChatHost;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import host.Bank;
import replacement.server.Cms;
import replacement.server.Reply;
import solmero.com.R;

/** The home screen shows the operators' pop-up that the server's popup pool names, once per version. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomePopupTest {
    private static Dialog openHome(Application app) throws Exception {
        // the main screen is the task's top, as Android reports it
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, PortalActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        RouteNavigator.navigate(app, "dr-lender://root/home", null);
        Bank.next(null, PortalActivity.class);
        Bank.await("the operators' popup", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.imgNewbeginner) != null && d.findViewById(R.id.imgNewbeginner).getVisibility() == View.VISIBLE));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.imgNewbeginner) != null).findFirst().get();
    }

    @Test
    public void homeShowsTheOperatorsPopupOncePerVersion() throws Exception {
        Application app = Bank.start();
        openHome(app);
        // shown once for this version of the popup: the app keeps its modifyDate
        assertTrue(app.getSharedPreferences("commonpopup", 0).getAll().toString(),
                app.getSharedPreferences("commonpopup", 0).getAll().keySet().stream().anyMatch(k -> !k.endsWith("showTime")));
    }

    /** Closing the popup with its close icon goes on to the next popup of the pool. */
    @Test
    public void closeIconGoesOnToTheNextPopup() throws Exception {
        Application app = Bank.start();
        Bank.logIn("13900000050");
        Cms cms = Bank.server.state().part(Cms.class);
        List<Map<String, Object>> pool = cms.items.get("iPopupPool");
        // both popups forced, so the second follows the first
        Map<String, Object> force = Reply.map("force", true);
        pool.get(0).put("customFieldJson", force);
        cms.item("iPopupPool", null, "RiskAppraisal", null, null).put("customFieldJson", force);
        try {
            openHome(app).findViewById(R.id.iconClose).performClick();
            Bank.await("the risk appraisal's popup", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && ChatHost.texts(d.getWindow().getDecorView()).contains("Take the risk appraisal before you invest")));
        } finally {
            pool.get(0).remove("customFieldJson");
            pool.remove(1);
        }
    }
}
