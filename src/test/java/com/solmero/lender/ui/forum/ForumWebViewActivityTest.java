/*
 * Launches the forum screen from a plain activity through its static launch method with a page
 * address, a title and a false flag, then checks that the title is set and that the web view
 * loaded exactly that address.
 */
package com.solmero.lender.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.robolectric.RobolectricTestRunner;

import host.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.experimental.LazyApplication;

/** A forum page as the discover tab opens it (no login state asked): shown with its title. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForumWebViewActivityTest {

    @Test
    public void loadsTheForumPage() throws Exception {
        Bank.start();
        // A bare Activity acts as the caller so launch has a context to start from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "https://forum.p2p.example/forum.php?mod=viewthread&tid=7";
        ForumWebViewActivity.launch(from, page, "Coins", false);
        ForumWebViewActivity forum = Bank.next(from, ForumWebViewActivity.class);
        assertEquals("Coins", forum.getTitle().toString());
        // The web view loads after the screen starts, so the test waits for the shadow to record a
        // URL before comparing it.
        Bank.await("the page", () -> shadowOf(forum.webview).getLastLoadedUrl() != null);
        assertEquals(page, shadowOf(forum.webview).getLastLoadedUrl());
    }
}
