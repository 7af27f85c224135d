/*
 * Moves the banner's pager on by one page with animation, wrapping from the last page to the
 * first; with 3 pages, page 2 goes to (2+1)%3 = 0. It then reposts itself on the fragment's
 * handler after 5000 ms. With no pager, no adapter or fewer than two pages, it returns without
 * reposting, which ends the cycle.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.solmero.lender.ui.hb.BonusBannerFragment;

/**
 * Turns the bonus banner to its next page (after the last, the first) every five seconds.
 */
public final class AutoScrollTask implements Runnable {
    private final BonusBannerFragment fragment;

    public AutoScrollTask(BonusBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewPager pager = BonusBannerFragment.getViewPager(fragment);
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
        BonusBannerFragment.getHandler(fragment).postDelayed(this, 5000);
    }
}
