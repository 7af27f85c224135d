/*
 * Shows a horizontal strip of events and hosts a child banner fragment in
 * R.id.layoutDiscoveryBanner. onViewCreated sets up the list, places the child fragment and
 * computes the item widths. Each loadData run, started from onDismiss or a skin change, fetches
 * the event list through the base class loader and then asks whatever banner fragment sits in the
 * container to reload. The inner adapter reads the widths computed in onViewCreated when it sizes
 * each item.
 */
package com.solmero.lender.ui.presentation.discovery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.util.FragmentUtils;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoverBannerFragment extends ComponentFragment {

  @Res(R.id.eventRecyclerView)
  private RecyclerView eventRecyclerView;
  /**
   * Starts with an empty list so the RecyclerView can take an adapter before any data arrives;
   * showEvents swaps in the loaded items.
   */
  private EventAdapter eventAdapter = new EventAdapter(new ArrayList<FeapiItem>());
  /**
   * Width for each item when there are more than three events: two sevenths of the screen, so
   * about three and a half items fit across.
   */
  private int eventItemWidth;
  /**
   * Width for each item when there are exactly three events: one third of the screen, so all three
   * fit side by side.
   */
  private int eventItemWidthSmall;
  /**
   * Created with the fragment and put into the container by onViewCreated; later refreshes look
   * the fragment up by container id instead of using this field.
   */
  private DiscovertCyclicBannerFragment bannerFragment = new DiscovertCyclicBannerFragment();

  @Override
  public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.fragment_discovery_banner, parent, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    eventRecyclerView.setNestedScrollingEnabled(false);
    LinearLayoutManager eventLm = new LinearLayoutManager(getContext());
    eventLm.setOrientation(LinearLayoutManager.HORIZONTAL);
    eventLm.setAutoMeasureEnabled(true);
    eventRecyclerView.setLayoutManager(eventLm);
    eventRecyclerView.setAdapter(eventAdapter);

    FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.layoutDiscoveryBanner,
        bannerFragment);

    // Multiplying before dividing keeps precision in integer maths: for a 1000 px screen, 1000 * 2
    // / 7 gives 285, while 1000 / 7 * 2 would give 284; the small width is 1000 / 3 = 333.
    eventItemWidth = getResources().getDisplayMetrics().widthPixels * 2 / 7;
    eventItemWidthSmall = getResources().getDisplayMetrics().widthPixels / 3;
  }

  @Override
  public final void onDismiss() {
    loadData();
  }

  @Override
  public final void onSkinChanged(skin.support.observe.SkinObservable oldSkin, Object any) {
    super.onSkinChanged(oldSkin, any);
    loadData();
  }

  private void loadData() {
    // Skips the reload when the fragment is detached or being removed, so no request is started
    // for a fragment that is going away.
    if (isDetached() || isRemoving()) {
      return;
    }

    createLoader()
        .load(this::fetchEventList)
        .onSuccess(this::showEvents)
        .onFailure(this::onLoadError)
        .start();

    // Runs as soon as the event loader is started, not when it finishes, so banners reload even
    // when the event request fails.
    refreshBannerFragment();
  }

  private ListEntity fetchEventList() {
    return ServiceLocator.getRepositoryManager().getDiscoveryRepository().getFeapiItemsExtra();
  }

  private void showEvents(final ListEntity resp) {
    final ArrayList<FeapiItem> items = resp.getList();
    // An empty or missing list leaves the adapter's previous items on screen; nothing is cleared
    // or hidden.
    if (CollectionUtils.isEmpty(items)) {
      return;
    }

    eventAdapter.replaceItems(items, true);
  }

  private void onLoadError() {
    onAllDone();
  }

  private void refreshBannerFragment() {
    // Finds the fragment that is in the container now rather than the bannerFragment field, so it
    // reaches the instance the fragment manager actually holds; it is null when no fragment has
    // been placed yet.
    DiscovertCyclicBannerFragment bf = (DiscovertCyclicBannerFragment) getChildFragmentManager()
        .findFragmentById(R.id.layoutDiscoveryBanner);
    if (bf != null) {
      bf.loadBanners();
    }
  }

  final class EventAdapter extends SimpleListAdapter {

    /**
     * Width from the item layout, captured from the first bound view before bindItem overwrites
     * it, so recycled views with altered widths can be reset to it.
     */
    private Integer itemDefaultWidth;

    public EventAdapter(final List<FeapiItem> data) {
      super(data, R.layout.discovery_event_item);
    }

    @Override
    public final void onItemClick2(final View thisItemView, final Object item,
        final int position) {
      FeapiItem feapiItem = (FeapiItem) item;
      AnalyticsTracker.logClickAtPosition("B1167", "P1006", position, feapiItem.getTitle());
      RouteNavigator.navigate(thisItemView.getContext(), feapiItem.getUrl(), null);
    }

    @Override
    public final void bindItem(final CachedViewHolder vh, final Object itemObj,
        final int position) {
      FeapiItem item = (FeapiItem) itemObj;
      if (itemDefaultWidth == null) {
        itemDefaultWidth = vh.rootView.getLayoutParams().width;
      }
      // For example, 5 events give each item eventItemWidth, 3 give eventItemWidthSmall, and 1 or
      // 2 fall back to the layout's own width.
      int size = CollectionUtils.size(this.items);
      if (size > 3) {
        vh.rootView.getLayoutParams().width = eventItemWidth;
      } else if (size == 3) {
        vh.rootView.getLayoutParams().width = eventItemWidthSmall;
      } else {
        vh.rootView.getLayoutParams().width = itemDefaultWidth;
      }
      vh.setText(R.id.txtEventName, item.getTitle());
      vh.loadImage(R.id.imgEventIcon, item.getIcon());
    }
  }

}
