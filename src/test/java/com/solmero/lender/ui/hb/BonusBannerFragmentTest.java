/*
 * Adds the bonus banner fragment to an empty host activity for a logged-in user, gives its pager a
 * two-page adapter whose binder does nothing, and waits until the pager has moved from page 0 to
 * page 1 by itself.
 */
package com.solmero.lender.ui.hb;

import android.support.v4.view.ViewPager;

import com.solmero.lender.base.BlankActivity;

import host.Bank;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import solmero.com.R;
import unnamed.BannerAdapter;

/** The bonus banner page of a logged-in user turns to its next banner by itself. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BonusBannerFragmentTest {

    @Test
    public void turnsToTheNextBannerFiveSecondsAfterItShows() throws Exception {
        Bank.start();
        Bank.logIn("13200132101");
        BlankActivity host = Robolectric.buildActivity(BlankActivity.class).setup().get();
        BonusBannerFragment banner = new BonusBannerFragment();
        // commitNow adds the fragment synchronously, so its view exists when findView is called on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();
        ViewPager pager = (ViewPager) banner.findView(R.id.pager);
        // The binder lambda leaves the pages empty, since only the page index is checked.
        pager.setAdapter(new BannerAdapter<>(host, Arrays.asList("first", "second"), (context, view, item, position) -> { }));
        // No swipe is sent, so reaching page 1 can only come from the automatic turn.
        Bank.await("the second banner", () -> pager.getCurrentItem() == 1);
    }
}
