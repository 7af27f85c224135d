/*
 * Hosts two asset pages in a ViewPager and routes data from an AssetsPresenter to them. The
 * presenter's onAssetsLoaded result goes to page 0 and its onAssetsUpdated result goes to page 1,
 * through the pager adapter's fragment array. setRefreshing serves as the LoadingView entry point
 * that pages call on pull-to-refresh. The end of onCreate also calls it to start the first load.
 * AssetPagerAdapter keeps titles and fragments index-aligned, and its array always holds the
 * fragment the FragmentManager actually attached.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.solmero.android.util.extra.ArrayUtils;
import com.solmero.lender.domain.model.plan.PlanStatistics;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

public class AssetDetailActivity extends MVPActivity implements LoadingView, AssetsListener {

  private static final String TAG = "AssetDetailActivity";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(getString(R.string.accountDetails_assetDetail));
    setContentView(R.layout.activity_assets_report);

    ViewPager viewPager = findViewById(R.id.assets_viewpager);
    viewPager.setAdapter(
        new AssetPagerAdapter(getSupportFragmentManager(),
            new String[] {getString(R.string.assets_all_subtitle),
                getString(R.string.assets_holding_subtitle)},
            new Fragment[] {new AssetReportFragment(), new AssetPrincipalFragment()}));
    // Starts the first load as a non-refresh request once the pager is in place.
    setRefreshing(false);
  }

  @Override
  public final Presenter[] getPresenters() {
    return new Presenter[] {new AssetsPresenter(this)};
  }

  @Override
  public final void setRefreshing(boolean refreshing) {
    AssetsPresenter presenter = getPresenter(AssetsPresenter.class);
    if (presenter != null) {
      // The presenter is told whether an account is stored, and it answers through the
      // AssetsListener callbacks below.
      presenter.load(refreshing, AccountStore.hasAccount(this));
    }
  }

  @Override
  public final void onAssetsLoaded(PlanStatistics data) {
    dispatchToFragment(0, data);
  }

  @Override
  public final void onAssetsUpdated(PlanStatistics data) {
    dispatchToFragment(1, data);
  }

  private void dispatchToFragment(int index, PlanStatistics data) {
    ViewPager viewPager = findViewById(R.id.assets_viewpager);
    // The cast holds because onCreate installs an AssetPagerAdapter. getItem then returns the
    // fragment kept by instantiateItem rather than creating a new one.
    FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();
    if (adapter != null) {
      // getItem gives null for an index outside the array, and the null check then drops the data.
      AssetDetailFragment fragment = (AssetDetailFragment) adapter.getItem(index);
      if (fragment != null) {
        fragment.showData(data);
      }
    }
  }

  static final class AssetPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private Fragment[] fragments;

    public AssetPagerAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
      super(fm);
      // The check uses lengths, so it compares 0 with 0 when both arrays are null. getPageTitle
      // indexes titles with positions bounded by the fragment count, so the two arrays must match.
      if (ArrayUtils.length(titles) != ArrayUtils.length(fragments)) {
        throw new IllegalArgumentException(
            "The titles length must be equaled fragments" + " length");
      }

      this.titles = titles;
      this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
      final Fragment[] fragments = this.fragments;
      final int size = ArrayUtils.length(fragments);
      // Out-of-range positions give null instead of throwing, which dispatchToFragment relies on.
      return (position >= 0 && position < size) ? fragments[position] : null;
    }

    /** Keeps the fragment the manager shows, which after a recreation is the one it restored. */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      // dispatchToFragment reads back through getItem, so this write is what sends loaded data to
      // the attached fragment.
      fragments[position] = fragment;
      return fragment;
    }

    @Override
    public final int getCount() {
      return ArrayUtils.length(this.fragments);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
      // No bounds check is made here; the constructor's length check keeps positions below
      // getCount valid.
      return titles[position];
    }
  }
}
