package unnamed;

import android.support.v4.view.ViewPager;

import com.solmero.lender.ui.browse.ContentBannerFragment;

/**
 * Slides a content banner: run, it moves to the next page and comes back five seconds later
 * while the page is shown and has more than one banner.
 */
public class BannerPageListener implements ViewPager.OnPageChangeListener, Runnable {

    private final ContentBannerFragment fragment;

    public BannerPageListener(ContentBannerFragment fragment, Object unused) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewPager pager = ContentBannerFragment.getPager(fragment);
        if (!fragment.isResumed() || pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() < 2) {
            return;
        }
        pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount(), true);
        pager.removeCallbacks(this);
        pager.postDelayed(this, 5000);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
