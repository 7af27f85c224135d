/*
 * Walks the older launch chain on a fresh first launch: welcome, then the introduction pages, then
 * the main screen. The main looper is advanced by hand so the welcome screen's delayed move runs.
 * The introduction is paged to its last page to reach its login button. On the main screen the
 * home, financing and discovery tabs are each checked by the fragment found under that tab's name.
 */
package com.solmero.lender.ui.main;

import static host.Bank.next;
import static host.Bank.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.LegacyScreenTest;
import com.solmero.lender.main.MainActivity;
import com.solmero.lender.main.MainFragmentDiscover;
import com.solmero.lender.main.MainFragmentHomepage;
import com.solmero.lender.main.MainTab;
import com.solmero.lender.ui.browse.PlansFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The older launch chain: welcome, the introduction on a first launch, then the main screen and its tabs. */
public class WelcomeActivityTest extends LegacyScreenTest {

    /**
     * The plans list sits among the child fragments of the Financing tab's fragment. The method
     * returns null while that tab is not attached or the list is not yet among its children, which
     * lets the await below keep polling.
     */
    private static PlansFragment plans(MainActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainTab.Financing.name());
        for (Fragment f : tab == null ? java.util.Collections.<Fragment>emptyList() : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof PlansFragment) {
                return (PlansFragment) f;
            }
        }
        return null;
    }

    @Test
    public void firstLaunchShowsTheIntroductionThenTheMainTabs() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the paused main looper by 1.6 s runs work the welcome screen posts with a
        // delay, after which the introduction has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        IntroductionActivity intro = next(welcome, IntroductionActivity.class);
        // The welcome screen finishes itself when it moves on, so back does not return to it.
        assertTrue(welcome.isFinishing());
        ViewGroup pager = intro.findViewById(solmero.com.R.id.id_page_viewpager);
        ((android.support.v4.view.ViewPager) pager).setCurrentItem(IntroductionActivity.pageImages.length - 1, false);
        // Idling lets the jump to the last page take effect before its login view is looked up and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        View login = intro.findViewById(solmero.com.R.id.id_intro_login);
        login.performClick();

        MainActivity main = next(intro, MainActivity.class);
        await("home tab", () -> main.getSupportFragmentManager().findFragmentByTag(MainTab.HomePage.name()) instanceof MainFragmentHomepage);
        main.findViewById(MainTab.Financing.getId()).performClick();
        // Exactly two plans must arrive, and the second, at index 1, must be "Plan 12M".
        await("plans", () -> plans(main) != null && plans(main).getItems() != null && plans(main).getItems().size() == 2);
        assertEquals("Plan 12M", plans(main).getItems().get(1).getName());
        main.findViewById(MainTab.Discovery.getId()).performClick();
        await("discovery tab", () -> main.getSupportFragmentManager().findFragmentByTag(MainTab.Discovery.name()) instanceof MainFragmentDiscover);
    }
}
