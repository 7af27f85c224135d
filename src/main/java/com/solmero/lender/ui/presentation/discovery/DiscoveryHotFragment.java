/*
 * Shows a three-column grid of mall goods and a "more" link to the goods list. onDismiss, also
 * called after a skin change, starts two independent loads: the goods request, built as a fixed
 * store API URL, fills the grid, and the featured-items request finds the "more" link by its
 * content key. The adapter builds each product's detail URL on tap and shows price fields
 * according to the item's currency type. Either load can fail on its own; each failure path calls
 * onAllDone.
 */
package com.solmero.lender.ui.presentation.discovery;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.DisCoveryMallGoodsEntity;
import com.solmero.lender.data.entity.DisCoveryMallGoodsEntity.ContentValue;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryHotFragment extends ComponentFragment {

  /**
   * Content value that marks the featured item whose URL becomes goodsUrl.
   */
  private final String hotGoodsKey = "hotGoods";
  @Res(R.id.hotView)
  private RecyclerView hotView;
  @Res(R.id.txtTopicMore)
  private View txtTopicMore;
  private HotGoodsAdapter hotAdapter = new HotGoodsAdapter(
      new ArrayList<ContentValue>());
  /**
   * Set by findHotGoodsUrl; stays null until a featured item with the hotGoods key arrives.
   */
  private String goodsUrl;

  @Override
  public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.fragment_discovery_hot, parent, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Three columns, matching the pageSize of 6 in the goods request, which fills two rows.
    GridLayoutManager lm = new GridLayoutManager(getContext(), 3);
    lm.setAutoMeasureEnabled(true);
    hotView.setLayoutManager(lm);
    hotView.setHasFixedSize(true);
    hotView.setNestedScrollingEnabled(false);
    hotView.setAdapter(hotAdapter);

    txtTopicMore.setOnClickListener(this::onMoreClick);
  }

  private void onMoreClick(final View v) {
    // A tap before goodsUrl is found, or when none matched, does nothing.
    if (!TextUtils.isEmpty(goodsUrl)) {
      RouteNavigator.navigate(v.getContext(), goodsUrl, null);
    }
  }

  @Override
  public final void onSkinChanged(skin.support.observe.SkinObservable oldSkin, Object any) {
    super.onSkinChanged(oldSkin, any);
    // A skin change reruns both loads so the views are rebuilt with the new skin.
    onDismiss();
  }

  final class HotGoodsAdapter extends SimpleListAdapter {

    public HotGoodsAdapter(final ArrayList<ContentValue> data) {
      super(data, R.layout.discovery_hot_item);
    }

    @Override
    public final void onItemClick2(final View thisItemView, final Object item,
        final int position) {
      ContentValue contentValue = (ContentValue) item;
      // For example, spu type "A" and spu number "17" give the path "v3/#/product/detail/A/17",
      // which resolveUrl combines with the store host.
      String host = "store.lender.example";
      String uri = "v3/#/product/detail/" + contentValue.getEsSpuType() + "/"
          + contentValue.getEsSpuNo();
      String url = AppConfigurator.resolveUrl(host, uri);
      RouteNavigator.navigate(thisItemView.getContext(), url, null);
    }

    @Override
    public final void bindItem(final CachedViewHolder vh, final Object itemObj,
        final int position) {
      ContentValue item = (ContentValue) itemObj;
      // The image host is picked by the environment flag on each bind.
      String img_host =
          AppConfigurator.isDevEnvironment() ? "https://image.lender.example/store"
              : "https://image-demo.lender.example/store";
      // The "{0}" placeholder in the stored path is filled with "thumbnail": "/p/{0}/a.jpg"
      // becomes "/p/thumbnail/a.jpg" after the host.
      if (item.getMainImg() != null) {
        vh.loadImage(R.id.imgGood,
            new StringBuilder(img_host).append(item.getMainImg().replace("{0}", "thumbnail"))
                .toString());
      }
      vh.setText(R.id.txtTitle, item.getSpuName());
      if ("COIN".equals(item.getCurrencyType())) {// 投资币
        vh.findView(R.id.llCoin).setVisibility(View.VISIBLE);
        vh.findView(R.id.txtRmbPrice).setVisibility(View.GONE);
        // A missing price leaves the text view's previous content, which may come from an earlier
        // item on a recycled holder.
        if (item.getSkuRegularPrice() != null) {
          vh.setText(R.id.txtDianrongbiPrice, SpanUtils.Formatters.getAmountFormatter()
              .format(item.getSkuRegularPrice().doubleValue()));
        }
      } else if ("INVEST".equals(item.getCurrencyType())) { // 人民币
        vh.findView(R.id.llCoin).setVisibility(View.GONE);
        vh.findView(R.id.txtRmbPrice).setVisibility(View.VISIBLE);
        if (item.getSkuRegularPrice() != null) {
          vh.setText(R.id.txtRmbPrice,
              getString(
                  R.string.discovery_dainrongmall_rmb,
                  SpanUtils.Formatters.getAmountFormatter()
                      .format(item.getSkuRegularPrice().doubleValue())));
        }
      } else if ("COINANDINVEST".equals(item.getCurrencyType())) { // 投资币+人民币
        vh.findView(R.id.llCoin).setVisibility(View.VISIBLE);
        vh.findView(R.id.txtRmbPrice).setVisibility(View.VISIBLE);
        // In the combined case both prices show; a missing part is cleared to an empty string, and
        // the currency price gets the positive sign string in front of it.
        if (item.getSkuCoinPrice() != null) {
          vh.setText(R.id.txtDianrongbiPrice, SpanUtils.Formatters.getAmountFormatter()
              .format(item.getSkuCoinPrice().doubleValue()));
        } else {
          vh.setText(R.id.txtDianrongbiPrice, "");
        }
        if (item.getSkuInvestPrice() != null) {
          vh.setText(
              R.id.txtRmbPrice,
              getString(R.string.positive_sign)
                  + getString(
                  R.string.discovery_dainrongmall_rmb,
                  SpanUtils.Formatters.getAmountFormatter()
                      .format(item.getSkuInvestPrice().doubleValue())));
        } else {
          vh.setText(R.id.txtRmbPrice, "");
        }
      }
    }
  }

  @Override
  public final void onDismiss() {
    // Only the goods load is guarded; the featured-items load below starts either way and checks
    // the fragment state itself in findHotGoodsUrl.
    if (!isDetached() && !isRemoving()) {
      String url = AppConfigurator.resolveUrl("store.lender.example"
          , "site-api/advert/get-ad-spu_for_lender?code=SHOP_FIND&pageNo=1&pageSize=6");
      createLoader()
          .load(() -> fetchGoods(url))
          .onSuccess(this::showGoods)
          .onFailure(this::onGoodsLoadError)
          .start();
    }
    createLoader()
        .load(this::fetchHotList)
        .onSuccess(this::findHotGoodsUrl)
        .onFailure(this::onLoadError)
        .start();
  }

  private ListEntity fetchHotList() {
    return ServiceLocator.getRepositoryManager().getDiscoveryRepository().getFeaturedItems();
  }

  private void findHotGoodsUrl(final ListEntity resp) {
    List<FeapiItem> items = resp.getList();

    if (CollectionUtils.isEmpty(items)) {
      return;
    }
    if (isDetached() || isRemoving()) {
      return;
    }
    // Takes the first item whose content equals the key; comparing from the key side lets items
    // with null content fall through. With no match, goodsUrl keeps its previous value.
    for (FeapiItem item : items) {
      if (hotGoodsKey.equals(item.getContent())) {
        goodsUrl = item.getUrl();
        break;
      }
    }
  }

  private void onLoadError() {
    onAllDone();
  }

  private DisCoveryMallGoodsEntity fetchGoods(final String url) {
    return ServiceLocator.getRepositoryManager().getDiscoveryRepository().getMallGoods(url);
  }

  private void showGoods(final DisCoveryMallGoodsEntity resp) {
    final ArrayList<ContentValue> items = resp.getValue();
    if (CollectionUtils.isEmpty(items)) {
      // An empty goods list hides the whole content view, even though the featured-items load may
      // still set goodsUrl.
      contentView.setVisibility(View.GONE);
      return;
    }
    if (isDetached() || isRemoving()) {
      return;
    }
    contentView.setVisibility(View.VISIBLE);
    // Replaces the grid's items with the new page of up to six goods.
    hotAdapter.replaceItems(items, true);
  }

  private void onGoodsLoadError() {
    onAllDone();
  }
}
