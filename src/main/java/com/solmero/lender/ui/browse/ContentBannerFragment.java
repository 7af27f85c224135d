/*
 * Base for banner strips fed by content requests. Subclasses send their request in loadContent and
 * pass the result to showItems, which fills the pager and indicator and schedules automatic
 * paging. One listener object serves both as the indicator's page-change listener and as the
 * runnable posted to the handler every five seconds. onPause removes that post and onPageVisible
 * reposts it. Reload retries loading only before the first showItems; visibility retries it
 * whenever nothing is shown.
 */
package com.solmero.lender.ui.browse;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.viewpagerindicator.CirclePageIndicator;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;

import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.BannerAdapter;
import unnamed.BannerPageListener;
import unnamed.ItemBinder;

/**
 * 使用内容api作为banner数据源的banner展示fragment.
 *
 */
public abstract class ContentBannerFragment extends BaseFragment {
  private ViewPager pager;
  private CirclePageIndicator indicator;
  private BannerPageListener pageListener;
  /**
   * 实际页面数量.
   */
  private int count = 0;

  private Handler handler = new Handler();

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_banner;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    pager = (ViewPager) findViewById(R.id.pager);
    indicator = (CirclePageIndicator) findViewById(R.id.view_pager_indicator);

    loadContent();
  }

  /**
   * 用户加载内容, 该方法会在{@link #initViews(Bundle)} {@link #onReload()} 和{@link #onPageVisible()}中被调用.
   * 一般在内容的api callback中调用{@link #showItems(List, ItemBinder)}, 以显示banner数据.
   */
  public abstract void loadContent();

  /**
   * 显示banner内容.
   * @param items 原始数据
   * @param binder banner item数据binder
   * @param <T> banner item数据类型
   */
  public <T extends JSONDeserializable> void showItems(List<T> items, ItemBinder<T> binder) {
    // A null list counts as zero items, which hides the indicator and skips automatic paging.
    count = items == null ? 0 : items.size();
    BannerAdapter adapter = new BannerAdapter<T>(getContext(), items, binder);

    indicator.setRealCount(count);
    pager.setAdapter(adapter);
    indicator.setViewPager(pager);

    // The listener is created once and then reused; on later calls its pending post is removed
    // first, so reloading never queues a second paging run from here.
    if (pageListener == null) {
      pageListener = new BannerPageListener(this, null);
    } else {
      handler.removeCallbacks(pageListener);
    }
    indicator.setOnPageChangeListener(pageListener);

    // Example: 3 items show the indicator and page on after 5000 ms, while 1 or 0 items hide it
    // and post nothing.
    if (count > 1) {
      indicator.setVisibility(View.VISIBLE);
      handler.postDelayed(pageListener, 5000L);
    } else {
      indicator.setVisibility(View.GONE);
    }

    AnalyticsTracker.trackPageCount(pager, count);
  }

  public void hide2() {
    final BaseFragment mFragment = this;
    getFragmentManager().beginTransaction()
        .hide(mFragment)
        .commit();
  }

  @Override
  protected void onReload() {
    if (pageListener == null) {
      loadContent();
    }

    super.onReload();
  }

  @Override
  public void onPageVisible() {
    // Loads again when no adapter was ever set or the last result was empty. Otherwise it restarts
    // the five-second timer, removing any pending post first.
    if (pager != null && (pager.getAdapter() == null || count == 0)) {
      loadContent();
    } else if (pageListener != null && count > 1) {
      handler.removeCallbacks(pageListener);
      handler.postDelayed(pageListener, 5000L);
    }

    super.onPageVisible();
  }

  @Override
  public void onPause() {
    if (pageListener != null) {
      handler.removeCallbacks(pageListener);
    }
    super.onPause();
  }

  /** Lets the page listener move the banners on. */
  public static ViewPager getPager(ContentBannerFragment fragment) {
    return fragment.pager;
  }
}
