/*
 * Binds a LenderUiBinderObserver to a screen and feeds it failures, while a NotifyMessageSubject
 * listener collects the messages it shows; shownFor returns the first one. The tests cover which
 * message each kind of failure shows, that a failure after the screen is destroyed shows nothing,
 * and that cancelling a loading dialog does not leave the next one open. Bank.start, the listener
 * and bindActivity come before any failure is sent.
 */
package com.solmero.lender.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import com.solmero.android.uikit.notifymessage.NotifyMessageSubject;
import com.solmero.lender.data.datasource.DataSourceException;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.lender.message.ThrowableMessage;

import host.Bank;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import solmero.com.R;

/** The message rules: what a screen shows for each kind of failure (l.message's codes). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LenderUiBinderObserverTest {
    private final List<String> shown = new CopyOnWriteArrayList<>();
    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh observer and
     * list.
     */
    private final LenderUiBinderObserver observer = new LenderUiBinderObserver();

    /** The first message the failure puts up, null when none. */
    private String shownFor(Throwable failure) {
        // Cleared so each call reports only the messages its own failure put up.
        shown.clear();
        observer.onFailure(failure);
        return shown.isEmpty() ? null : shown.get(0);
    }

    @Test
    public void eachFailureShowsItsMessage() {
        Bank.start();
        NotifyMessageSubject.setMessageListener(info -> shown.add(info.getMessage()));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        observer.bindActivity(screen);

        // A missing entity shows no message.
        assertNull(shownFor(new DataSourceException(ErrorMessage.REPO_ERROR_NO_ENTITY)));
        assertEquals(screen.getString(R.string.errorInternetConnectionTimeout),
                shownFor(new DataSourceException(ErrorMessage.REPO_ERROR_CONNECTION_TIMEOUT)));
        // A 503 fills the 50x text with the code as a string.
        assertEquals(screen.getString(R.string.network_server_50x, "503"), shownFor(new ThrowableMessage(503)));
        // A 302 gets the 404 text.
        assertEquals(screen.getString(R.string.network_server_404), shownFor(new ThrowableMessage(302)));
        // A plain IOException falls back to the unknown-error text.
        assertEquals(screen.getString(R.string.network_server_unknown), shownFor(new IOException("connection reset")));
        // the server's own text is shown as it is, unless it is a page
        assertEquals(screen.getString(R.string.network_server_unknown),
                shownFor(new DataSourceException(ErrorMessage.REPO_ERROR_API, "<html>Bad gateway</html>")));
        // Plain server text is not sent to the message listener; it appears as a toast instead, as
        // the next line checks.
        assertNull(shownFor(new DataSourceException(ErrorMessage.REPO_ERROR_API, "The card's daily limit is reached")));
        assertEquals("The card's daily limit is reached", Bank.toast());
    }

    @Test
    public void aFailureThatComesAfterTheScreenClosedShowsNothing() {
        Bank.start();
        NotifyMessageSubject.setMessageListener(info -> shown.add(info.getMessage()));
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        observer.bindActivity(screen.get());
        // Added to the lifecycle so the observer sees the destroy that follows.
        screen.get().getLifecycle().addObserver(observer);
        screen.pause().stop().destroy();

        assertNull(shownFor(new ThrowableMessage(503)));
    }

    @Test
    public void aLoadingTheUserCancelledDoesNotKeepTheNextOneOpen() {
        Bank.start();
        observer.bindActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // Opens the loading dialog; cancelling it stands for the user dismissing it before
        // onFinish comes.
        observer.onStart2(0);
        ShadowDialog.getLatestDialog().cancel();
        observer.onFinish(0);

        observer.onStart2(0);
        Dialog next = ShadowDialog.getLatestDialog();
        observer.onFinish(0);
        // The second loading's onFinish must close the dialog it opened, even though the first one
        // was cancelled.
        assertFalse(next.isShowing());
    }
}
