/*
 * Advances the home banner pager by one page and reposts itself on the given handler five seconds
 * later, so once posted it keeps running until the fragment is not resumed or the pager has fewer
 * than two pages.
 */
package unnamed;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.solmero.lender.ui.browse.BannerFragment;

/**
 * Moves the home banner on by one page every five seconds while the page is shown.
 */
public class BannerSlideRunnable implements Runnable {

    private final BannerFragment fragment;
    private final ViewPager pager;
    private final Handler handler;

    public BannerSlideRunnable(BannerFragment fragment, ViewPager pager, Handler handler) {
        this.fragment = fragment;
        this.pager = pager;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Returning here without reposting ends the loop; it runs again only if posted anew.
        if (!fragment.isResumed() || pager.getAdapter() == null || pager.getAdapter().getCount() < 2) {
            return;
        }
        // The remainder wraps the last page to the first: with 3000 pages, position 2999 goes to
        // 0.
        pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount(), true);
        handler.postDelayed(this, 5000);
    }
}
