/*
 * Runs the discover tab: it loads an icon grid and a block of discovery items (social links and
 * other items) from the network, and it can load a single news entry. Request callbacks hand their
 * results back through the static showItems and showNews methods, which fill the views.
 * onApiResponse hides sections that stay empty and marks the data as loaded, and onShow uses that
 * flag and the last refresh time to decide when to reload. Taps on grid icons go to login, to a
 * dialer-style URI, to a deep link or to a web page, depending on the item.
 */
package com.solmero.lender.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;
import com.solmero.lender.base.MainPageFragment;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.api.content.GetNewsAndBannersContentNews;
import com.solmero.lender.net.api_nb.content.DescriptionContent;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.forum.ForumWebViewActivity;
import com.solmero.lender.ui.widget.controls.LackDrawView;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppMsgAdapter;
import unnamed.ApiRequest2;
import unnamed.DeepLinkHandler;
import unnamed.DiscoveryIconsCallback;
import unnamed.DiscoveryItemHolder;
import unnamed.DiscoveryItemsBuilder;
import unnamed.DiscoveryItemsCallback;
import unnamed.DiscoveryItemsRequest;
import unnamed.IconListRequest;
import unnamed.ItemBinder;
import unnamed.Logger;
import unnamed.SessionManager;
import unnamed.TabNavigator;
import unnamed.ToastUtils2;
import unnamed.UrlBuilder;
import unnamed.WechatNewsCallback;
import unnamed.WechatNewsRequest;

public class MainFragmentDiscover extends MainPageFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ItemBinder<DescriptionContent.ContentList> {
    @Res(R.id.lackDrawLayout)
    private LackDrawView layoutLackDraw;

    @Res(R.id.discoverIconsLayout)
    private GridView layoutDiscoverIcons;

    @Res(R.id.discoverItemsLayout)
    private LinearLayout layoutDiscoverItems;

    @Res(R.id.socialLayout)
    private LinearLayout layoutSocial;

    @Res(R.id.newsLayout)
    private View layoutNews;

    @Res(R.id.tv_more)
    private TextView tvMore;

    @Res(R.id.imgFirstNewsIcon)
    private NetImageView imgFirstNewsIcon;

    @Res(R.id.layoutNewsContent)
    private View layoutNewsContent;

    @Res(R.id.tvNewsTitle)
    private TextView tvNewsTitle;

    @Res(R.id.tvNewsContent)
    private TextView tvNewsContent;

    /**
     * Backs the icon grid; it is created with no items in initCoordinator and refilled by
     * updateIcons on each icon response, with this fragment binding every cell.
     */
    AppMsgAdapter<DescriptionContent.ContentList> iconAdapter;

    /**
     * 数据是否已加载
     */
    private boolean dataLoaded = false;

    /**
     * 上次刷新数据的时间
     */
    private long lastRefreshTime = 0;

    public MainFragmentDiscover() {
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mainfragment_discover;
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        reloadData();
    }

    /**
     * Reloads on a show once any response has set dataLoaded, or otherwise when more than 300000
     * ms have passed since lastRefreshTime; because lastRefreshTime starts at 0, the first check
     * after creation always passes.
     */
    @Override
    protected void onShow() {
        super.onShow();
        if(dataLoaded || System.currentTimeMillis() - lastRefreshTime > 300000){
            lastRefreshTime = System.currentTimeMillis();
            reloadData();
        }
    }

    protected void reloadData() {
        loadIcons();
        loadDiscoveryItems();
    }

    private void loadDiscoveryItems() {
        DiscoveryItemsRequest itemsRequest = new DiscoveryItemsRequest();
        sendRequest(itemsRequest, new DiscoveryItemsCallback(this));
    }

    /**
     * Shows the loading indicator before sending the news request; it is triggered only by tapping
     * tvMore.
     */
    private void loadWechatNews() {
        showLoading();
        WechatNewsRequest wechatNewsRequest = new WechatNewsRequest("discovery-wechatnews");
        sendRequest(wechatNewsRequest, new WechatNewsCallback(this));
    }

    /**
     * Asks for page 0 with size 1 and forces a refresh, so a cached icon list is not reused.
     */
    private void loadIcons() {
        int pageNo = 0;
        int pageSize = 1;
        boolean showMsg = true;
        DiscoveryIconsCallback callback = new DiscoveryIconsCallback(this);
        ApiRequest2 request = new IconListRequest(showMsg);
        request.setPage(pageNo, pageSize);
        request.setForceRefresh(true);
        sendRequest(request, callback);
    }


    @Override
    protected int getTitleLayoutResId() {
        return R.layout.include_main_common_title;
    }

    @Override
    protected void initCoordinator(Bundle savedInstanceState) {
        super.initCoordinator(savedInstanceState);
        iconAdapter = new AppMsgAdapter<DescriptionContent.ContentList>(getActivity(), null, this, R.layout.item_discovery_icon);
        layoutDiscoverIcons.setAdapter(iconAdapter);
        layoutDiscoverIcons.setOnItemClickListener(this);
        getCoordinatorHelper().getTitleView().setText(R.string.tab_discover);
        getCoordinatorHelper().setSubtitle("");
        bindClickListeners();
    }

    /**
     * Matches responses by their exact request URL: a news response hides the news section and an
     * items response hides empty item sections. Any other URL, or a null response, only sets
     * dataLoaded before the base class handles it.
     */
    @Override
    public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
        if(response != null){
            if("/feapi/news".equals(response.getRequest().getUrl())){
                layoutNews.setVisibility(View.GONE);
            }
            else if("feapi/items?type=discovery-float&type=discovery-icons&type=discovery-social&type=discovery-items".equals(response.getRequest().getUrl())){
                hideEmptySections();
            }
        }
        dataLoaded = true;
        return super.onApiResponse(response);
    }

    /**
     * A section left with no child views is hidden; the add methods below make their section
     * visible again when a view is added.
     */
    private void hideEmptySections(){
        if(layoutSocial.getChildCount() == 0)
            layoutSocial.setVisibility(View.GONE);
        if(layoutDiscoverItems.getChildCount() == 0)
            layoutDiscoverItems.setVisibility(View.GONE);
    }

    /**
     * Each discovery item fills the parent in both directions with weight 1, so items split the
     * layout's space equally, centred.
     */
    private void addDiscoverItemView(DescriptionContent.ContentList item) {
        LayoutInflater inf = LayoutInflater.from(layoutDiscoverItems.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        DiscoveryItemsBuilder builder = new DiscoveryItemsBuilder(this, inf, "discovery-items", item);
        layoutDiscoverItems.addView(builder.build(), lp);
        layoutDiscoverItems.setVisibility(View.VISIBLE);
    }

    /**
     * Social items use the builder's own layout params and the inflater from layoutDiscoverItems'
     * context, which works because both layouts sit in the same fragment.
     */
    private void addSocialItemView(DescriptionContent.ContentList item) {
        LayoutInflater inf = LayoutInflater.from(layoutDiscoverItems.getContext());
        DiscoveryItemsBuilder builder = new DiscoveryItemsBuilder(this, inf, "discovery-social", item);
        layoutSocial.addView(builder.build());
        layoutSocial.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list returns early and leaves the previous icons in place. An odd count is
     * padded with one blank item, e.g. 5 icons become 6; the caller's list is modified, which is
     * why showItems passes a copy.
     */
    private void updateIcons(ArrayList<DescriptionContent.ContentList> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (items.size() % 2 == 1) {
            items.add(new DescriptionContent.ContentList());
        }
        iconAdapter.clearItems();
        iconAdapter.addItems(items, 0);
        iconAdapter.notifyDataSetChanged();
    }

    /**
     * The news block reads the item that showNews stored in its tag; before any news has been
     * shown the tag is null and the tap does nothing.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == tvMore) {
            loadWechatNews();
        } else if (v == layoutNewsContent) {
            GetNewsAndBannersContentNews item = (GetNewsAndBannersContentNews) v.getTag();
            if (item != null) {
                WebViewActivity.startWebPageWithShare(getActivity(), item.getStaticLink(), item.getName(), item.getStaticLink(), item.getDescription(), true, true);
                EventsUtils.trackClick(EventsUtils.EventClicks.NEWS_DETAILS);
            }
        }
    }

    /**
     * Caches a DiscoveryItemHolder in the view's tag, so a recycled grid cell reuses its holder
     * and only rebinds the new item.
     */
    @Override
    public void bindItemView(Context context, View itemView, DescriptionContent.ContentList item, int position) {
        DiscoveryItemHolder iconViewHolder = (DiscoveryItemHolder) itemView.getTag();
        if(iconViewHolder == null){
            iconViewHolder = new DiscoveryItemHolder(this, itemView);
            itemView.setTag(iconViewHolder);
        }
        iconViewHolder.bind(item);
    }

    /**
     * The blank padding item from updateIcons has no URL, so tapping it shows the "URL is empty"
     * toast instead of opening anything. Logged-out users who tap an item needing authentication
     * are sent to login and the URL is not opened.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        DescriptionContent.ContentList item = (DescriptionContent.ContentList) parent.getAdapter().getItem(position);
        if (TextUtils.isEmpty(item.getUrl())) {
            ToastUtils2.show(getContext(), R.string.url_is_empty);
            return;
        }
        if (!SessionManager.getInstance().isLoggedIn() && item.getNeedAuthenticated()) {
            startActivity(new Intent(getActivity(), AccountLoginActivity.class));
        } else {
            // 打开链接
            openUrl(item.getUrl());
        }
    }

    /**
     * Returns true when the URL is handled as a tel, sms or mailto URI or by a deep link. If there
     * is no scheme, getScheme returns null and the equalsIgnoreCase call throws; that exception is
     * logged, and in that case or when no deep link matches, the URL is opened in the forum web
     * view and false is returned.
     */
    private boolean openUrl(String url) {
        try {
            String scheme = Uri.parse(url).getScheme();
            if (scheme.equalsIgnoreCase("tel") || scheme.equalsIgnoreCase("sms") || scheme.equalsIgnoreCase("mailto")) {
                TabNavigator.openUri(getActivity(), url);
                return true;
            } else {
                // 尝试启动deeplink模式
                if (DeepLinkHandler.tryOpen(getActivity(), url))
                    return true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        ForumWebViewActivity.launch(getActivity(), UrlBuilder.build(url), "", false);
        return false;
    }

    /**
     * 绑定各点击事件
     */
    private void bindClickListeners() {
        tvMore.setOnClickListener(this);
        layoutNewsContent.setOnClickListener(this);
    }

    /**
     * Routes the adapter's binding callback to bindItemView, so both callbacks bind a view the
     * same way.
     */
    @Override
    public void bindView(Context context, View itemView, DescriptionContent.ContentList item, int position) {
        bindItemView(context, itemView, item, position);
    }

    // Static accessors for the request callbacks.

    /** The discovery page's items: its icons, its social links and its other items. */
    public static void showItems(MainFragmentDiscover fragment, List<DescriptionContent.ContentList> icons,
            List<DescriptionContent.ContentList> social, List<DescriptionContent.ContentList> items) {
        // Both layouts are cleared before being refilled, so repeated reloads replace the items
        // instead of appending duplicates; hideEmptySections then hides any section whose list was
        // empty.
        fragment.updateIcons(new ArrayList<>(icons));
        fragment.layoutSocial.removeAllViews();
        for (DescriptionContent.ContentList item : social) {
            fragment.addSocialItemView(item);
        }
        fragment.layoutDiscoverItems.removeAllViews();
        for (DescriptionContent.ContentList item : items) {
            fragment.addDiscoverItemView(item);
        }
        fragment.hideEmptySections();
    }

    /** The latest news, shown at the top of the news section (a tap opens it). */
    public static void showNews(MainFragmentDiscover fragment, GetNewsAndBannersContentNews news) {
        // A null news entry hides the whole section. When the thumbnail is null, the image view
        // keeps whatever image it had.
        if (news == null) {
            fragment.layoutNews.setVisibility(View.GONE);
            return;
        }
        fragment.layoutNews.setVisibility(View.VISIBLE);
        fragment.layoutNewsContent.setTag(news);
        fragment.tvNewsTitle.setText(news.getName());
        fragment.tvNewsContent.setText(news.getDescription());
        if (news.getThumbnail() != null) {
            fragment.imgFirstNewsIcon.setImageUrl(news.getThumbnail(), 0);
        }
    }
}
