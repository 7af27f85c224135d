/*
 * Shows up to three hot topics as cards in a horizontal ViewPager, followed by a narrower "more"
 * card. loadTopics asks HotTopicPresenter for topics, and the answer arrives in showHotTopics.
 * That method hides the whole view when there are no topics, and otherwise creates or refills
 * CardPagerAdapter. The adapter caches one CardHolder per page in holders, so topics, count and
 * holders must be replaced together whenever the data changes. Tapping a topic card routes to that
 * topic's app URL, and tapping the more card routes to the forum page.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.SocialHotTopicEntity;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.assetmgr.debtsell.map.HotTopicView;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;

public class HorizontalSocialFragment extends MVPFragment implements HotTopicView {

    private View rootView;
    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so the fragment reuses one view
        // tree when its view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_horizontal_socail, container, false);
        }
        return rootView;
    }

    /**
     * 通过id获得view
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = (ViewPager) view.findViewById(R.id.hsPager);
        // The margin separates neighbouring cards, since the last page is narrower than a full
        // card.
        pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.socail_card_page_margin));
    }

    /**
     * The presenter answers through showHotTopics.
     */
    public final void loadTopics(String planTitle) {
        getPresenter(HotTopicPresenter.class).loadTopics(planTitle);
    }

    /**
     * Drops every topic card, leaving only the "more" card. showHotTopics resets topics, count and
     * holders together.
     */
    public final void clearCards() {
        // Before the first showHotTopics the pager has no adapter, so clearing does nothing then.
        CardPagerAdapter adapter = (CardPagerAdapter) pager.getAdapter();
        if (adapter != null) {
            adapter.topics = null;
            adapter.count = 1;
            adapter.holders = new CardHolder[adapter.count];
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{
                new HotTopicPresenter(this)
        };
    }

    @Override
    public final void showHotTopics(ListEntity<SocialHotTopicEntity> data) {
        // Late results are dropped once the fragment is no longer attached or has no view, since
        // the views below could not be updated.
        if (data == null || isDetached() || isRemoving() || !isAdded() || rootView == null) {
            return;
        }
        List<SocialHotTopicEntity> topics = data.getList();
        if (CollectionUtils.isEmpty(topics)) {
            // With no topics the whole section is hidden, the more card included.
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // Only the first three topics are shown, and subList is a view onto the presenter's
            // list.
            if (CollectionUtils.size(topics) > 3) {
                topics = topics.subList(0, 3);
            }
            CardPagerAdapter pagerAdapter = (CardPagerAdapter) pager.getAdapter();
            if (pagerAdapter == null) {
                pagerAdapter = new CardPagerAdapter(topics, rootView.getContext());
                // The off-screen limit equals the topic count, so with up to three topics plus the
                // more card every page stays attached while swiping.
                pager.setOffscreenPageLimit(CollectionUtils.size(topics));
                pager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
            } else {
                // Replacing all three fields keeps holders sized to getCount, since stale holders
                // would still show the old topics.
                pagerAdapter.topics = topics;
                pagerAdapter.count = CollectionUtils.size(topics) + 1;
                pagerAdapter.holders = new CardHolder[pagerAdapter.count];
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Pages 0 to count-2 are topic cards, and the last page is the more card.
     */
    final class CardPagerAdapter extends PagerAdapter {
        int count;
        List<SocialHotTopicEntity> topics;
        CardHolder[] holders;

        private Context context;

        public CardPagerAdapter(List<SocialHotTopicEntity> topics, Context context) {
            this.topics = topics;
            this.context = context;
            // One extra page is added for the more card, so three topics give a count of 4.
            this.count = CollectionUtils.size(topics) + 1;
            this.holders = new CardHolder[this.count];
        }

        public final float getPageWidth(int position) {
            // With three topics, count is 4: pages 0 to 2 take the full width and page 3 takes 0.3
            // of it, so it peeks beside the last topic.
            if (position == count - 1) {
                return 0.3f;
            } else {
                return 1f;
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Holders are built on first use and cached, so a page that is destroyed and later
            // instantiated again reuses its view and is rebound.
            CardHolder holder = holders[position];
            if (holder == null) {
                if (position == count -1) {
                    // Views are inflated without a parent because the pager's container adds them
                    // below.
                    View view = LayoutInflater.from(this.context)
                            .inflate(R.layout.social_hot_card_more_item, null);
                    holder = new MoreCardHolder(view);
                } else{
                    View view = LayoutInflater.from(this.context)
                            .inflate(R.layout.social_hot_card_item, null);
                    holder = new SocialCardHolder(view, this.topics.get(position));
                }
                holders[position] = holder;
            }

            // Binding on every instantiation refreshes the text from the cached topic.
            holder.bind();
            container.addView(holder.getItemView());
            // The view itself is the page key that isViewFromObject compares against.
            return holder.getItemView();
        }

        @Override
        public final int getCount() {
            // Computed from topics; clearCards and showHotTopics keep it equal to count.
            return CollectionUtils.size(this.topics) + 1;
        }

        @Override
        public final int getItemPosition(Object object) {
            // Pages are rebuilt from the current holders whenever the data set changes.
            return POSITION_NONE;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed, and its holder stays in holders for reuse.
            container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Gives both page kinds one shape, so instantiateItem can bind and add them alike.
     */
    abstract class CardHolder {
        abstract void bind();

        abstract View getItemView();
    }

    final class SocialCardHolder extends CardHolder implements View.OnClickListener {
        private SocialHotTopicEntity topic;
        private View itemView;
        private TextView titleView, repliesView;

        public SocialCardHolder(View itemView, SocialHotTopicEntity topic) {

            this.itemView = itemView;
            this.topic = topic;
            titleView = (TextView) itemView.findViewById(R.id.social_card_item_title);
            repliesView = (TextView) itemView.findViewById(R.id.social_card_item_replies);
            // The whole card is clickable, not only its text.
            this.itemView.setOnClickListener(this);
        }

        @Override
        final void bind() {
            titleView.setText(topic.getSimpleSubject());
            // The reply count is turned into text and formatted into a string resource.
            repliesView.setText(getString(R.string.socical_home_replies, Integer.toString(topic.getReplies())));
        }

        @Override
        final View getItemView() {
            return itemView;
        }

        @Override
        @Instrumented
        public final void onClick(View view) {
            VdsAgent.onClick(this, view);
            Log.i("HorizontalSocailFragmen", "SocailHolder onClick: ");
            // The topic's app URL is routed with no web parameters.
            RouteNavigator.navigate(HorizontalSocialFragment.this.getContext(), topic.getAppUrl(), null);
        }
    }

    final class MoreCardHolder extends CardHolder implements View.OnClickListener {
        private View itemView;

        public MoreCardHolder(View view) {
            this.itemView = view;
            itemView.setOnClickListener(this);
        }

        /**
         * The more card has fixed content, so there is nothing to bind.
         */
        @Override
        void bind() {

        }

        @Override
        final View getItemView() {

            return itemView;
        }

        @Override
        @Instrumented
        public final void onClick(View v) {
            VdsAgent.onClick(this, v);
            Log.i("HorizontalSocailFragmen", "MoreHolder onClick: ");

            // The forum URL is resolved through AppConfigurator, and that same URL is passed as
            // the web parameter for routing.
            String url = AppConfigurator
                    .resolveUrl("forum.lending.example", "/index1.html");
            RouteNavigator.navigate(HorizontalSocialFragment.this.getContext(), url, WebParam.newInstance(url, ""));
        }
    }
}
