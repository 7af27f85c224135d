package unnamed;

import android.support.v4.view.ViewPager;

/**
 * A tab indicator follows its pager through the pager's page changes.
 */
public interface TabPageChangeListener extends ViewPager.OnPageChangeListener {
}
