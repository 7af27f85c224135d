/*
 * Exercises the QA home menu and the logger settings under Robolectric, on the server that
 * ServerTest provides, with frame callbacks paused for every test. The first test puts the debug
 * menu on the home toolbar and switches to the stage servers. It waits until the app resolves URLs
 * to stage hosts, then opens the developer page and the logger settings, where sharing with no
 * trace recorded only shows a toast. The second test starts the logger service and records a
 * trace. It checks that sharing sends that trace's URI, then destroys the service and deletes the
 * trace files, so a later test again finds none.
 */
package com.solmero.lender.ui.presentation.developer;

import static host.Bank.next;
import static com.solmero.lender.ui.presentation.portal.PortalTest.home;
import static com.solmero.lender.ui.presentation.portal.PortalTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.ui.presentation.homepage.HomeFragment;
import com.solmero.logger.Logger;
import com.solmero.logger.LoggerService;
import com.solmero.logger.util.LogFiles;

import host.Bank;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.RunningServer;
import replacement.server.ServerTest;
import solmero.com.R;

/** The QA build's home menu: the server switch and the developer settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeveloperTest extends ServerTest {
    @Before
    public void pauseFrames() {
        // Frame callbacks are held back for every test in this class, before any screen is built.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void switchServerThenOpenDeveloperSettings() throws Exception {
        HomeFragment homeTab = (HomeFragment) home().getSupportFragmentManager().findFragmentById(R.id.contentPortal);
        Toolbar toolbar = homeTab.getView().findViewById(R.id.fragmentToolbar);
        // The menu is cleared first so that only the debug menu's items are on the toolbar once it
        // is inflated.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.main_menu_debug); // what the QA channel's home shows
        // The fragment's click handler is called directly with the menu item; the switch-server
        // item shows a dialog holding the server radio group.
        homeTab.onMenuItemClick(toolbar.getMenu().findItem(R.id.actionbar_btnSwitchServer));
        RadioGroup servers = ShadowDialog.getLatestDialog().findViewById(R.id.net_type);
        servers.check(R.id.net_stage);
        // The switch does not take effect at once, so the test polls AppConfigurator until the
        // site's host resolves to a stage address.
        waitFor("the stage servers", () -> AppConfigurator.resolveUrl("www.lendingsite.example", "").contains("www.stage."));

        homeTab.onMenuItemClick(toolbar.getMenu().findItem(R.id.actionbar_btnDeveloper));
        DevHomeActivity dev = next(homeTab.getActivity(), DevHomeActivity.class);
        // The developer page shows no device token in this environment.
        assertEquals("Device token: unknown", ((TextView) dev.findViewById(R.id.deviceToken)).getText().toString());
        dev.findViewById(R.id.loggerSetting).performClick();
        LoggerSettingActivity logger = next(dev, LoggerSettingActivity.class);
        // no trace recorded yet: nothing to share
        logger.findViewById(R.id.testShare).performClick();
        assertEquals("你还没有生成日志文件", Bank.toast());
    }

    @Test
    public void shareSendsTheRecordedTrace() {
        LoggerSettingActivity logger = Robolectric.buildActivity(LoggerSettingActivity.class).setup().get();
        // The logger service is started before recording and destroyed below before the trace
        // files are removed.
        ServiceController<LoggerService> service = RunningServer.deliver(null, LoggerService.class);
        Logger.record();
        logger.findViewById(R.id.testShare).performClick();
        // The started activity wraps the send intent in EXTRA_INTENT; that inner intent's
        // EXTRA_STREAM must be the URI of the trace just recorded.
        Intent share = shadowOf(logger).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Logger.getRecordUri(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        service.destroy();
        // the next test's process has recorded no trace
        for (File trace : LogFiles.getTraceLogDir(logger).listFiles()) {
            trace.delete();
        }
    }
}
