/*
 * Shows up to three hot forum topics on the home page, and routes to the forum or to a topic when
 * tapped. The layout and RecyclerView are set up once in createContentView. loadTopics runs on
 * dismiss or skin change, fetches topics in the background and hands them to showTopics, which
 * reuses or installs a TopicAdapter. TopicViewHolder binds each topic and shows a description only
 * in the first row. Its click handler navigates to the topic's app URL.
 */
package com.solmero.lender.ui.presentation.homepage.social;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.SocialHotTopicEntity;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter.BaseViewHolder;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.solmero.uibinder.Work;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;

public class HomeSocailFragment extends ComponentFragment {

    private void showTopics(ListEntity lsTopics) {
        // Results that arrive after the fragment has left its host, or before the content view
        // exists, are dropped.
        if (lsTopics == null || isDetached() || isRemoving() || !isAdded() || contentView == null) {
            return;
        }
        List<SocialHotTopicEntity> topics = lsTopics.getList();
        if (CollectionUtils.isEmpty(topics)) {
            contentView.setVisibility(View.GONE);
            return;
        }
        // If the root view or the list cannot be found, the adapter stays null and the section's
        // visibility is left as it was.
        View view = getView();
        TopicAdapter adapter = null;
        if (view != null) {
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.social_list);
            if (rv != null) {
                android.support.v7.widget.RecyclerView.Adapter a = rv
                        .getAdapter();
                // An adapter installed by an earlier load is reused, so a reload only swaps its
                // data.
                if (a instanceof TopicAdapter) {
                    adapter = (TopicAdapter) a;
                } else {
                    adapter = new TopicAdapter(rv.getContext());
                    rv.setAdapter(adapter);
                }
            }
        }
        if (adapter != null) {
            contentView.setVisibility(View.VISIBLE);
            // Lists longer than three are cut to their first three items; for example, five topics
            // show indices 0 to 2. Lists of three or fewer are shown whole.
            adapter.setData(lsTopics.getList().size() > 3 ? lsTopics.getList().subList(0,
                    3) : topics);
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_social, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.social_list);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        // Nested scrolling is turned off so the list moves with its parent page rather than
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.lender4_divider_horizontal));
        rootView.findViewById(R.id.socail_home_more).setOnClickListener(this::onMoreClicked);
        return rootView;
    }

    private void onMoreClicked(View view) {
        AnalyticsTracker.logClick("B1178",
                "P1001");
        // The "more" link logs the click first, then opens the forum index through the router with
        // a web parameter for the same URL.
        String targetUrl = AppConfigurator.resolveUrl("forum.lender.example", "/index1.html");
        RouteNavigator.navigate(getContext(), targetUrl, WebParam.newInstance(targetUrl, ""));
    }

    @Override
    public final void onDismiss() {
        loadTopics();
    }

    @Override
    public final void onSkinChanged(skin.support.observe.SkinObservable observable, Object newSkin) {
        super.onSkinChanged(observable, newSkin);
        loadTopics();
    }

    private void loadTopics() {
        // The cast fixes the lambda's type to Work of ListEntity, so the success handler receives
        // a ListEntity.
        createLoader().doInBackground((Work<ListEntity>) this::fetchHotTopics)
                .onSuccess(this::showTopics)
                .onFinally(this::onLoadFailed)
                .start();
    }

    private ListEntity fetchHotTopics() {
       return ServiceLocator.getRepositoryManager()
               .getHotTopicRepository().fetchHotTopics("iHotopic1");
    }

    /**
     * Runs from the onFinally hook and only calls onAllDone, whether or not topics were shown.
     */
    private void onLoadFailed() {
        onAllDone();
    }

    /**
     * Inner class so it can be built from showTopics. It inflates each row with the context held
     * by the base adapter.
     */
    final class TopicAdapter extends BaseRecyclerAdapter {

        public TopicAdapter(Context context) {
            super(context);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.socail_hot_list_item, parent, false);
            return new TopicViewHolder(context, itemView);
        }
    }

    final class TopicViewHolder extends BaseViewHolder<SocialHotTopicEntity>
            implements View.OnClickListener {

        /**
         * Keeps the last bound topic so onClick reports and opens the one currently shown.
         */
        private SocialHotTopicEntity topic;
        private TextView titleView, descView, repliesView;

        public TopicViewHolder(Context context, View itemView) {
            super(context, itemView);
            itemView.setOnClickListener(this);
            titleView = (TextView) itemView.findViewById(R.id.social_list_item_title);
            descView = (TextView) itemView.findViewById(R.id.social_list_item_desc);
            repliesView = (TextView) itemView.findViewById(R.id.social_list_item_replies);
        }

        @Override
        public final void bind() {
            topic = data;
            titleView.setText(topic.getSimpleSubject());
            int position = getLayoutPosition();
            String desc = topic.getSimpleDescription();
            // Only the row at layout position 0 shows a description, and only when it is
            // non-empty. Every other row hides it, which also resets recycled rows.
            if (position == 0 && StringUtils.isNotEmpty(desc)) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
            } else {
                descView.setVisibility(View.GONE);
            }
            // The reply count is turned into a string and placed into the replies string resource.
            repliesView.setText(getString(R.string.socical_home_replies, Integer.toString(topic.getReplies())));
        }

        @Override
        @Instrumented
        public final void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Logs the row position and subject before navigating, with no extra route parameters.
            AnalyticsTracker.logClickAtPosition("B1177",
                    "P1001",
                    getLayoutPosition(),
                    topic.getSimpleSubject());
            RouteNavigator.navigate(HomeSocailFragment.this.getContext(), topic.getAppUrl(), null);
        }
    }
}
