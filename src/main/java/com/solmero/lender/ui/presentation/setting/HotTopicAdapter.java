/*
 * Binds customer-service hot topics into rows of the item_csc_faq layout. Each row shows a subject
 * and a formatted reply count, and tapping the row routes to the topic's app URL.
 */
package com.solmero.lender.ui.presentation.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.data.entity.CustomerServiceHotTopic;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.List;

/**
 * Adapter for hot topic items.
 */
public final class HotTopicAdapter extends SimpleListAdapter {
    public HotTopicAdapter(List<CustomerServiceHotTopic> topics) {
        super(topics, R.layout.item_csc_faq);
    }

    @Override
    public final void bindItem(CachedViewHolder holder, final Object item, int position) {
        // Every item bound here must be a CustomerServiceHotTopic, or this cast throws
        // ClassCastException.
        CustomerServiceHotTopic topic = (CustomerServiceHotTopic) item;
        // Show topic subject.
        TextView topicView = (TextView) holder.findView(R.id.tv_topic);
        String simpleSubject = topic.getSimpleSubject();
        // TextUtils.isEmpty treats null and an empty string alike, so the full subject is the
        // fallback in both cases.
        topicView.setText(TextUtils.isEmpty(simpleSubject) ? topic.getSubject() : simpleSubject);
        // Show reply count.
        TextView replyView = (TextView) holder.findView(R.id.tv_reply);
        // The reply count is converted to a string and inserted into the replies resource text.
        String replies = topicView.getContext().getString(R.string.socical_home_replies,
                Integer.toString(topic.getReplies()));
        replyView.setText(replies);
        holder.rootView.setOnClickListener(v -> openTopicUrl(topicView, topic, v));
    }

    private static void openTopicUrl(TextView topicView, final CustomerServiceHotTopic topic,
                                     View view) {
        RouteNavigator.navigate(topicView.getContext(), topic.getAppUrl(), null);
    }
}
