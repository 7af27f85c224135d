/*
 * Shows recommended items in a three-column grid with a skin-aware spacing drawable between them.
 * onCreate builds the decoration once; onViewCreated attaches it along with the layout manager and
 * adapter. Each loadData run, started from onDismiss or a skin change, fetches the items through
 * the base class loader and either hides the content view when the list is empty or shows it and
 * fills the adapter.
 */
package com.solmero.lender.ui.presentation.discovery;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryTopicFragment extends ComponentFragment {

  @Res(R.id.recyclerView)
  private RecyclerView recyclerView;
  private TopicAdapter topicAdapter = new TopicAdapter(new ArrayList<FeapiItem>());
  /**
   * Built once in onCreate, so every view created for this fragment reuses the same decoration.
   */
  private DividerItemDecoration itemDecoration;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
    // The drawable is resolved through the skin library when the fragment is created.
    itemDecoration.setDrawable(
        skin.support.content.res.SkinCompatResources.getDrawable(getContext(), R.drawable.space_horizontal));
  }

  @Override
  public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.fragment_discovery_topic, parent, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    GridLayoutManager lm = new GridLayoutManager(getContext(), 3);
    recyclerView.setLayoutManager(lm);
    // Removing before adding keeps the decoration from being attached twice to the same
    // RecyclerView.
    recyclerView.removeItemDecoration(itemDecoration);
    recyclerView.addItemDecoration(itemDecoration);
    recyclerView.setAdapter(topicAdapter);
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
    // Skips starting a request while the fragment is detached or being removed.
    if (isDetached() || isRemoving()) {
      return;
    }
    createLoader()
        .load(this::fetchTopics)
        .onSuccess(this::showTopics)
        .onFailure(this::onLoadError)
        .start();
  }

  private ListEntity fetchTopics() {
    return ServiceLocator.getRepositoryManager().getDiscoveryRepository().getRecommendedItems();
  }

  private void showTopics(final ListEntity resp) {
    final ArrayList<FeapiItem> items = resp.getList();
    // An empty or missing list hides the content view; this happens even when the fragment is
    // going away, since the detach check follows.
    if (CollectionUtils.isEmpty(items)) {
      contentView.setVisibility(View.GONE);
      return;
    }

    if (isDetached() || isRemoving()) {
      return;
    }

    // Shows the content view again after an earlier empty result had hidden it.
    if (contentView.getVisibility() != View.VISIBLE) {
      contentView.setVisibility(View.VISIBLE);
    }
    // Replaces the items instead of appending, so repeated loads never duplicate entries.
    topicAdapter.replaceItems(items, true);
  }

  private void onLoadError() {
    onAllDone();
  }

  final class TopicAdapter extends SimpleListAdapter {

    public TopicAdapter(final List<FeapiItem> data) {
      super(data, R.layout.discovery_topic_item);
    }

    @Override
    public final void onItemClick2(final View thisItemView, final Object item,
        final int position) {
      FeapiItem feapiItem = (FeapiItem) item;
      // Logs the tapped position and title, then routes to the item's URL with the tapped view's
      // context.
      AnalyticsTracker.logClickAtPosition("B1191", "P1006", position, feapiItem.getTitle());
      RouteNavigator.navigate(thisItemView.getContext(), feapiItem.getUrl(), null);
    }

    @Override
    public final void bindItem(final CachedViewHolder vh, final Object itemObj,
        final int position) {
      FeapiItem item = (FeapiItem) itemObj;
      vh.loadImage(R.id.imgTopic, item.getIcon());
      vh.setText(R.id.txtTopic, item.getTitle());
    }
  }
}
