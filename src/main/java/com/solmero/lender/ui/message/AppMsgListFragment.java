/*
 * Paged list of the user's app messages with an unread count in the title and a mark-all-read
 * action. loadData requests each page of read and unread messages and, for the first page, also
 * requests the unread messages; the callbacks and view holder reach the fragment's private state
 * through the static accessors at the end. unreadCount drives the options menu: marking one
 * message read lowers it locally, refreshes the list and rebuilds the menu before the server
 * request is sent. Every API response hides the loading indicator.
 */
package com.solmero.lender.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.AppMsgListContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import unnamed.AppMsgListRequest;
import unnamed.AppMsgViewHolder;
import unnamed.DataListAdapter;
import unnamed.FetchMessagesCallback;
import unnamed.HeaderClickListener;
import unnamed.LinkMovementHelper;
import unnamed.LoadCallback;
import unnamed.MarkAllReadCallback;
import unnamed.MarkAllReadRequest;
import unnamed.MarkReadCallback;
import unnamed.MarkReadRequest;
import unnamed.UnreadMessagesRequest;

public class AppMsgListFragment extends BaseListFragment<AppMsgListContent.AppMsg> {

    /**
     * Unread total shown in the title; kept at zero or above by onCreateOptionsMenu and
     * decrementUnread.
     */
    private int unreadCount;
    /**
     * Reset to false whenever the first page loads; otherwise set and read only through the static
     * accessors.
     */
    private boolean firstPageLoading = false;

    public AppMsgListFragment() {
        super(true, "api/v2/user/appmsgs", R.layout.appmsg_item);
    }

    /**
     * 清除数字
     */
    private void adapterCount() {
        // With nothing unread, no request is sent and no loading indicator is shown.
        if (unreadCount > 0) {
            showLoading();
            sendRequest(new MarkAllReadRequest(), new MarkAllReadCallback(AppMsgListFragment.this));
        }
    }

    public void refreshIfNeeded() {
        sendRequest(new UnreadMessagesRequest(), new FetchMessagesCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getTitleRes() {
        return R.string.id_more_message_title;
    }

    @Override
    protected void loadData(int offset, int pageSize, long requestTime) {
        // An offset of 0 means a fresh load, so unread messages are re-requested alongside the
        // page.
        if (offset == 0) {
            firstPageLoading = false;
            refreshIfNeeded();
        }
        AppMsgListRequest request = new AppMsgListRequest();
        request.setPaging(offset, pageSize);
        request.setIncludeRead(true);
        request.setIncludeUnread(true);
        sendRequest(request, new LoadCallback(this, offset, requestTime));
    }

    @Override
    public void bindView(Context context, View view, AppMsgListContent.AppMsg object, int postion) {
        AppMsgViewHolder holder = (AppMsgViewHolder) view.getTag();

        // A view bound for the first time gets a holder stored in its tag, so reused rows skip
        // creating one.
        if (holder == null) {
            holder = new AppMsgViewHolder(this, view);
            view.setTag(holder);
        }

        AppMsgViewHolder.bindMessage(holder, object);
    }

    @Override
    protected void onListViewReady(ListView listView) {
        super.onListViewReady(listView);
        setFooterState(R.drawable.ic_pull_up);
        setFooterText(R.string.id_pullup_view_more_alt);

        // 分隔线上下添加一点空隙
        listView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.app_messages_list_divider_height));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View header = inflater.inflate(R.layout.appmsg_list_header, listView, false);

        listView.addHeaderView(header);
        header.setOnClickListener(new HeaderClickListener(this));
    }

    @Override
    public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
        // Hidden for every response before the base class handles it, which ends the loading shown
        // by adapterCount.
        hideLoading();

        return super.onApiResponse(response);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // A negative count is treated as none.
        if (unreadCount < 0) unreadCount = 0;
        if (unreadCount == 0) {
            setActionBarTitle(getString(R.string.id_more_message_title));
        } else {
            inflater.inflate(R.menu.menu_message_list, menu);
            StringBuilder builder = new StringBuilder(getString(R.string.id_more_message_title));
            builder.append("(").append(unreadCount).append(")");
            setActionBarTitle(builder);
        }
    }

    @Instrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        boolean result;
        // Goes through adapterCount, which acts only when there are unread messages.
        if (item.getItemId() == R.id.action_markAllRead) {
            adapterCount();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Floors at zero: from 0 the decrement gives -1, which is reset to 0.
     */
    private void decrementUnread() {
        unreadCount--;
        if (unreadCount < 0) unreadCount = 0;
    }

    private void applyUrlSpans(TextView contentView) {
        contentView.setMovementMethod(LinkMovementHelper.getInstance());
        CharSequence text = contentView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) contentView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                URLSpan myURLSpan = new URLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentView.setText(style);
        }
    }

    /**
     * 标记单条消息为已读
     */
    private void markRead(AppMsgListContent.AppMsg msg) {
        // Already-read messages are skipped, so repeated taps neither lower the count twice nor
        // send another request.
        if (!msg.isRead()) {
            msg.setIsRead(true);
            decrementUnread();
            getDataAdapter().notifyDataSetChanged();
            // Rebuilds the options menu so the title count reflects the new unreadCount.
            getActivity().invalidateOptionsMenu();
            sendRequest(new MarkReadRequest(msg.getMsgId()), new MarkReadCallback(this));
        }
    }

    /**
     * Returns the count as given.
     */
    public static int setUnreadCount(AppMsgListFragment fragment, int count) {
        fragment.unreadCount = count;
        return count;
    }

    /**
     * finishLoading and finishRequest both only hide the loading indicator.
     */
    public static void finishLoading(AppMsgListFragment fragment) {
        fragment.hideLoading();
    }

    public static void deliverPage(AppMsgListFragment fragment, long requestTime, List list, int offset, long time, boolean hasMore) {
        fragment.onPageLoaded(requestTime, list, offset, time, hasMore);
    }

    public static void applyUrlSpansTo(AppMsgListFragment fragment, TextView view) {
        fragment.applyUrlSpans(view);
    }

    public static void markMessageRead(AppMsgListFragment fragment, AppMsgListContent.AppMsg msg) {
        fragment.markRead(msg);
    }

    public static boolean setFirstPageLoading(AppMsgListFragment fragment, boolean loading) {
        fragment.firstPageLoading = loading;
        return loading;
    }

    public static DataListAdapter getAdapter(AppMsgListFragment fragment) {
        return fragment.getDataAdapter();
    }

    public static void finishRequest(AppMsgListFragment fragment) {
        fragment.hideLoading();
    }

    public static boolean isFirstPageLoading(AppMsgListFragment fragment) {
        return fragment.firstPageLoading;
    }

    public static BaseFragmentActivity getHostActivity(AppMsgListFragment fragment) {
        return fragment.getBaseActivity();
    }
}
