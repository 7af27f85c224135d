/*
 * Writes two trace logs into the trace log directory through FileLogListener. It opens the logger
 * settings with LoggerService running and clicks the manage entry to reach LogManageActivity,
 * whose list must hold both files. The test then opens selection mode, checks the file to drop and
 * runs Delete through the fragment's action mode. It polls until that file is gone and one item
 * remains, then checks that the other file and its list entry survive. The service controller is
 * destroyed at the end.
 */
package com.solmero.logger.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.solmero.lender.ui.presentation.developer.LoggerSettingActivity;
import com.solmero.logger.Log;
import com.solmero.logger.LoggerService;
import com.solmero.logger.R;
import com.solmero.logger.io.listener.FileLogListener;
import com.solmero.logger.ui.adapter.SelectableLogAdapter;
import com.solmero.logger.util.LogFiles;

import host.Bank;
import host.Lender;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.RunningServer;

/**
 * The logger settings' manage entry opens the log manager, which lists the trace logs the logger
 * wrote; its action mode deletes the checked one from disk and from the list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogManageActivityTest {

    @Test
    public void listsAndDeletesLogFiles() throws Exception {
        Application app = Lender.start();
        File keep = writeLog(app, "trace-20240101-100000.log", "first trace\n");
        File drop = writeLog(app, "trace-20240101-110000.log", "second trace\n");

        // the developer menu's logger settings, with the logger service it starts running as on Android
        LoggerSettingActivity settings = Robolectric.buildActivity(LoggerSettingActivity.class).setup().get();
        // The returned controller keeps the service so it can be destroyed when the test ends.
        ServiceController<LoggerService> logger = RunningServer.deliver(null, LoggerService.class);
        View manage = settings.findViewById(solmero.com.R.id.manage);
        assertTrue(manage.isShown());
        manage.performClick();
        LogManageActivity activity = Bank.next(null, LogManageActivity.class);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = fragment.getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());

        // the action item opens the selection mode, where the file is checked and deleted
        shadowOf(activity).clickMenuItem(R.id.action);
        SelectableLogAdapter selectable = (SelectableLogAdapter) list.getAdapter();
        // The list order is not assumed: the position of the file to drop is found by comparing
        // the first item's file.
        int position = selectable.getItems().get(0).file.equals(drop) ? 0 : 1;
        // A holder is created and bound directly for that position, so the checkbox click goes
        // through the adapter's own binding for the chosen item.
        SelectableLogAdapter.Holder holder = selectable.createViewHolder(new FrameLayout(activity), 0);
        selectable.bindViewHolder(holder, position);
        ((CheckBox) holder.itemView).performClick();
        // the mode the screen started (kept by the fragment) runs its Delete item
        java.lang.reflect.Field started = fragment.getClass().getDeclaredField("actionMode");
        started.setAccessible(true);
        ActionMode mode = (ActionMode) started.get(fragment);
        mode.getMenu().performIdentifierAction(R.id.delete, 0);

        // Deletion does not finish within the call, so the loop sleeps 20 ms and runs the main
        // looper's pending work, up to 100 times (about two seconds), until the file is gone and
        // one item is left; the asserts below report it if that never happens.
        for (int i = 0; i < 100 && (drop.exists() || selectable.getItemCount() != 1); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(drop.exists());
        assertTrue(keep.exists());
        assertEquals(1, selectable.getItemCount());
        assertEquals(keep, selectable.getItems().get(0).file);
        // After the mode ends, the list's adapter must still count one item.
        mode.finish();
        assertEquals(1, list.getAdapter().getItemCount());
        logger.destroy();
    }

    /**
     * Writes one log, recycles it and closes the listener before returning the file, so the text
     * is on disk when the test lists it.
     */
    private static File writeLog(Application app, String name, String text) throws Exception {
        FileLogListener listener = new FileLogListener(new File(LogFiles.getTraceLogDir(app), name));
        Log log = Log.obtain(text);
        listener.onLog(log);
        log.recycle();
        listener.close();
        return listener.getFile();
    }
}
