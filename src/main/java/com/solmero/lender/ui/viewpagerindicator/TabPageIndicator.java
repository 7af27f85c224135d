/*
 * Shows one tab per page of a bound ViewPager in a horizontally scrolling strip and keeps the
 * selected tab in step with the pager. setViewPager must be called first. It registers this view
 * as the pager's page-change listener and builds the tabs from the adapter, and setCurrentItem
 * throws until then. Page events arrive through the listener methods, update the selection and are
 * then passed on to an optional outside listener. Selecting a tab marks it and queues a scroll
 * that brings it into view after layout, while measuring sets a per-tab maximum width that helper
 * classes read through static accessors.
 */
package com.solmero.lender.ui.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import unnamed.IconPagerAdapter;
import unnamed.TabPageChangeListener;
import unnamed.TabContainer;
import unnamed.TabClickListener;
import unnamed.TabScrollRunnable;
import unnamed.TabIndicatorCallback;
import unnamed.TabReselectedListener;
import unnamed.TabTextView;
import unnamed.TabInfo;

import solmero.com.R;

public class TabPageIndicator extends HorizontalScrollView implements TabPageChangeListener {
    /**
     * populateTabs uses this in place of a null page title from the adapter.
     */
    private static final CharSequence EMPTY_TITLE = "";

    private ViewPager viewPager;
    /**
     * The pager itself holds only this indicator as its listener, so callers register here to keep
     * receiving page events.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int tabLayoutRes;
    private final TabContainer tabContainer;

    /**
     * The latest queued scroll is kept so it can be cancelled when replaced or on detach, and
     * re-posted on attach.
     */
    private Runnable tabScroller;
    /**
     * This is recomputed on every measure and is -1 when no limit applies.
     */
    private int tabMaxWidth;
    /**
     * This index survives repopulation and remeasuring so the same tab can be selected again.
     */
    private int selectedTabIndex;

    private TabReselectedListener tabReselectedListener;
    private TabIndicatorCallback tabIndicatorCallback;
    private final OnClickListener tabClickListener = new TabClickListener(this);

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        // style attribute resource for the tab container
        tabContainer = new TabContainer(context, R.attr.vpiTabPageIndicatorStyle);
        // The container wraps its content in width, so the strip can scroll when the tabs are
        // wider than the view, and it fills the height.
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // Static accessors used by the tab helper classes.
    public static ViewPager getViewPager(TabPageIndicator indicator) {
        return indicator.viewPager;
    }

    public static Runnable setTabScroller(TabPageIndicator indicator, Runnable scroller) {
        indicator.tabScroller = scroller;
        return scroller;
    }

    /**
     * Scroll the tab at the given index into view.
     *
     * @param index new selected tab index
     */
    private void scrollToTab(final int index) {
        final View tabView = tabContainer.getChildAt(index);
        // Cancelling the earlier runnable means only the newest selection scrolls, even when
        // several selections arrive before the next frame.
        if (tabScroller != null) {
            removeCallbacks(tabScroller);
        }
        tabScroller = new TabScrollRunnable(this, tabView);
        // tabScroller will be called after current layout pass to make layout consistent.
        post(tabScroller);
    }

    /**
     * Add new tab instance.
     *
     * @param tabIndex position of tab.
     * @param text      title of tab
     * @param iconId    icon resource id of tab
     */
    private void addTab(final int tabIndex, final CharSequence text, final int iconId) {
        Context context = getContext();
        View tabView;

        // A supplied callback builds and fills the whole tab view. Otherwise a plain text tab is
        // used, with an icon on its left only when the resource id is non-zero.
        if (tabIndicatorCallback != null) {
            tabView = tabIndicatorCallback.createTabView(this);
            tabIndicatorCallback.bindTabView(tabView, tabIndex, text, iconId);
        } else {
            TabTextView textView = new TabTextView(this, context);
            textView.setText(text);
            if (iconId != 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
            }
            tabView = textView;
        }

        // A click listener receives only the clicked view, so the position travels with the view
        // in its tag.
        TabInfo tabInfo = new TabInfo(null);
        tabInfo.index = tabIndex;
        tabView.setTag(tabInfo);

        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);

        // Zero width with weight 1 lets the tabs share the container width equally when the
        // viewport is filled.
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public static TabReselectedListener getTabReselectedListener(TabPageIndicator indicator) {
        return indicator.tabReselectedListener;
    }

    public static int getTabMaxWidth(TabPageIndicator indicator) {
        return indicator.tabMaxWidth;
    }

    /**
     * populate tabs from viewPager's adapter
     */
    public void populateTabs() {
        // This requires a bound pager whose adapter is set. Existing tabs are discarded first, so
        // repeated calls never duplicate them.
        tabContainer.removeAllViews();

        PagerAdapter adapter = viewPager.getAdapter();
        final IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter
                ? (IconPagerAdapter) adapter : null;
        final int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            int iconResId = iconAdapter != null ? iconAdapter.getPageIconResId(i) : 0;
            addTab(i, title, iconResId);
        }

        // An index at or above count is pulled back to the last page.
        if (count > 0 && selectedTabIndex >= count) {
            // For example, a selectedTabIndex of 5 with three pages becomes 2. With no pages the
            // index is left as it is and still passed to setCurrentItem.
            selectedTabIndex = count - 1;
        }
        setCurrentItem(selectedTabIndex);

        requestLayout();
    }

    /**
     * Re-posts a pending tab scroll when this view is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tabScroller != null) {
            post(tabScroller);
        }
    }

    /**
     * Cancels a pending tab scroll when this view is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabScroller != null) {
            removeCallbacks(tabScroller);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean isFixedWidth = widthMode == MeasureSpec.EXACTLY;
        // Only with an exact width does the container stretch to fill the view; otherwise the tabs
        // keep their own widths.
        setFillViewport(isFixedWidth);

        final int count = tabContainer.getChildCount();
        // With a 1000 px width, three or more tabs are capped at 400 px each and two tabs at 500
        // px. A single tab or an unspecified width gets no cap.
        if (count > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (count > 2) {
                tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabMaxWidth = -1;
        }


        // The widths before and after measuring are compared, so a changed fixed width triggers a
        // fresh scroll to the selected tab.
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (isFixedWidth && oldWidth != newWidth) {
            // must re-locate current item
            setCurrentItem(selectedTabIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab selection is updated before the outside listener hears of the new page.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    // set current indicator item
    public void setCurrentItem(int index) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // The index is not range-checked here. If it matches no child, no tab is marked and no
        // scroll is queued.
        selectedTabIndex = index;
        viewPager.setCurrentItem(index);
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.getChildAt(i);
            final boolean isSelected = (i == index);
            child.setSelected(isSelected);
            if (isSelected) {
                // scroll to new off screen position
                scrollToTab(index);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabPageIndicatorCallback(TabIndicatorCallback callback) {
        this.tabIndicatorCallback = callback;
    }

    public void setOnTabReselectedListener(TabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    public void setTabLayout(int layout) {
        tabLayoutRes = layout;
    }

    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so its tabs are not rebuilt.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // The previous pager stops reporting to this view before the new one is checked for an
            // adapter.
            viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter pagerAdapter = view.getAdapter();
        if (pagerAdapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        // This replaces any listener the pager already had.
        view.setOnPageChangeListener(this);
        populateTabs();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // This runs after populateTabs has selected the remembered index, so the given position
        // takes precedence.
        setCurrentItem(initialPosition);
    }

}
