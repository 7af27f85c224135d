/*
 * Lists hot topics vertically and offers a "more" link built from the first topic's URL. Each
 * loadData run, started from onDismiss or a skin change, fetches the topics through the base class
 * loader; showTopics hides the whole content view when none come back, otherwise derives topicUrl
 * and fills the adapter. onTopicMoreClick does nothing until a non-empty topicUrl has been
 * derived.
 */
package com.solmero.lender.ui.presentation.discovery;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.data.entity.HotTopic;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFeatureFragment extends ComponentFragment {

  private RecyclerView featureView;
  private TextView topicMoreView;
  private FeatureAdapter featureAdapter = new FeatureAdapter(new ArrayList<HotTopic>());
  private String topicUrl;
  private final String topicsKey = "socialTopics";

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    topicMoreView = findView(R.id.txtTopicMore);
    featureView = findView(R.id.featureView);

    // The click handler reads topicUrl when it is tapped, so it uses whatever showTopics last
    // stored.
    topicMoreView.setOnClickListener(this::onTopicMoreClick);
    LinearLayoutManager lm = new LinearLayoutManager(getContext());
    lm.setAutoMeasureEnabled(true);
    featureView.setLayoutManager(lm);
    // Tells the RecyclerView that adapter changes do not alter its size; with nested scrolling
    // off, the list scrolls only as part of its parent.
    featureView.setHasFixedSize(true);
    featureView.setNestedScrollingEnabled(false);
    featureView.setAdapter(featureAdapter);
  }

  private void onTopicMoreClick(final View v) {
    // Without a derived URL the tap is ignored and no click is logged.
    if (TextUtils.isEmpty(topicUrl)) {
      return;
    }
    AnalyticsTracker.logClick("B1189", "P1006");
    RouteNavigator.navigate(v.getContext(), topicUrl, null);
  }

  @Override
  public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.fragment_discovery_feature, parent, false);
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

  /**
   * Unlike the sibling fragments, this load starts without a detached or removing check.
   */
  private void loadData() {
    createLoader()
        .load(this::fetchTopics)
        .onSuccess(this::showTopics)
        .onFailure(this::onLoadError)
        .start();
  }

  private ListEntity fetchTopics() {
    return ServiceLocator.getRepositoryManager().getDiscoveryRepository().getHotTopics();
  }

  private void showTopics(final ListEntity resp) {
    final ArrayList<HotTopic> items = resp.getList();
    // An empty or missing list hides the fragment's whole content view rather than just the list.
    if (CollectionUtils.isEmpty(items)) {
      contentView.setVisibility(View.GONE);
      return;
    }
    contentView.setVisibility(View.VISIBLE);

    // Only the first topic's URL feeds the "more" link; if it is empty, topicUrl keeps its
    // previous value.
    HotTopic topic = items.get(0);
    if (!TextUtils.isEmpty(topic.getUrl())) {
      String url = topic.getUrl();
      Uri uri = Uri.parse(url);
      // keep only scheme and host of the first topic's url
      topicUrl = uri.getScheme() == null || uri.getEncodedAuthority() == null
          ? "" : uri.getScheme() + "://" + uri.getEncodedAuthority();

      if (!TextUtils.isEmpty(topicUrl)) {
        if (!topicUrl.endsWith("/")) {
          topicUrl += "/";
        }
        topicUrl += "index1.html";
      }
    }

    featureAdapter.replaceItems(items, true);
  }

  private void onLoadError() {
    onAllDone();
  }

  final class FeatureAdapter extends SimpleListAdapter {

    public FeatureAdapter(final List<HotTopic> data) {
      super(data, R.layout.discovery_feature_item);
    }

    @Override
    public final void onItemClick2(final View thisItemView, final Object item,
        final int position) {
      HotTopic hotTopic = (HotTopic) item;
      AnalyticsTracker.logClickAtPosition("B1190", "P1006", position, hotTopic.getTitle());
      // Navigates with the fragment's context rather than the tapped view's, using the topic's
      // full URL.
      RouteNavigator.navigate(DiscoveryFeatureFragment.this.getContext(), hotTopic.getUrl(), null);
    }

    @Override
    public final void bindItem(final CachedViewHolder vh, final Object itemObj,
        final int position) {
      HotTopic item = (HotTopic) itemObj;
      vh.setText(R.id.txtTitle, item.getTitle());
      vh.setText(R.id.txtUserName, item.getAuthor());
      vh.setText(R.id.txtReply, item.getReplies());
      vh.loadImage(R.id.imgUserAvatar, item.getAvatar());
      vh.setText(R.id.txtTime, item.getDatelineF());
      vh.loadImage(R.id.imgIcon, item.getImage());
    }
  }
}
