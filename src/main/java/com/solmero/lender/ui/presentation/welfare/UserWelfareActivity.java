/*
 * Shows a paged list of "VIP" messages from the withdraw repository, ten per page, with
 * pull-to-refresh and a load-more footer. onContentChanged binds the views, installs the adapter
 * and loads page 0. onRefresh moves pageIndex back to 0 or forward one page and loads again. Each
 * successful response goes to showMsgList, which stores the first message's sent time under a
 * per-account preferences key, passes the page to the adapter (replace on page 0, append
 * otherwise), updates the footer and starts a background mark-as-read task. Each row shows title,
 * text, an optional image and a date, and opens the message link when tapped.
 */
package com.solmero.lender.ui.presentation.welfare;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.data.entity.MsgEntity;
import com.solmero.lender.data.entity.MsgList;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.util.SharedPreferencesUtils;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.android.common.utils.FormatUtils;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.presentation.AppActivity;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user welfare msg list.
 */

public class UserWelfareActivity extends AppActivity implements LenderRefreshLayout.PullListener {

    @Res(R.id.recyclerView) private RecyclerView recyclerView;
    @Res(R.id.welfare_refreshLayout) private LenderRefreshLayout lenderRefreshLayout;
    @Res(R.id.emptyView) private EmptyView emptyView;
    @Res(R.id.footer) private LoadMoreFooterView footer;

    private WelfareAdapter welfareAdapter;
    /**
     * Zero-based page sent to loadMsgList; it also decides whether the adapter replaces or
     * appends. It starts at 0 and onRefresh changes it before each later load.
     */
    private int pageIndex;

    public static Intent createIntent(Context context) {
        return new Intent(context, UserWelfareActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_list);
        // Records the page start with the analytics tracker before any data is loaded.
        AnalyticsTracker.pageStart("P1097");
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs after setContentView has installed the layout, so binding here
        // sets the @Res fields before the listener, layout manager and adapter below use them.
        ViewBinder.bind(this, findViewById(android.R.id.content));
        lenderRefreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        welfareAdapter = new WelfareAdapter();
        recyclerView.setAdapter(welfareAdapter);
        // The first load passes true; loads from onRefresh pass false.
        loadWelfare(true);
    }

    private void loadWelfare(boolean showDialog) {
        // The work runs requestMsgList, the result goes to showMsgList and failures go to
        // onLoadError. The flag value depends only on showDialog.
        getBinder().<MsgList>newTaskBuilder().setWork(this::requestMsgList)
                .setResultCallback(this::showMsgList)
                .setErrorHandler(this::onLoadError)
                .setFlags(showDialog ? 100663296 : 2013265920);
    }

    private MsgList requestMsgList() {
        SingletonHolder.getInstance();
        // Requests page pageIndex with page size 10 and type "VIP". pageIndex is read when the
        // work runs, after onRefresh has already changed it.
        return ServiceLocator.getRepositoryManager().getWithdrawRepository().loadMsgList(pageIndex, 10, "VIP");
    }

    private void showMsgList(MsgList msgList) {
        // Stops the refresh indicator first, whatever the response holds.
        showEmpty();
        if (msgList != null && !CollectionUtils.isEmpty(msgList.getMsgList())) {
            // Update read time when the VIP welfare query succeeds.
            long sentTm = msgList.getMsgList().get(0).getSentTm();
            SharedPreferences preferences = SharedPreferencesUtils.getPrefs(this, null);
            // The account id is appended to the key, so each account keeps its own last-read time.
            String key = "latestReadVIPTime" + AccountUtils.getAid();
            preferences.edit().putLong(key, sentTm).apply();

            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            List<MsgEntity> messages = msgList.getMsgList();
            if (welfareAdapter != null) {
                // The page index tells the adapter whether to replace its list or append to it.
                welfareAdapter.setMessage(messages, pageIndex);
            }
        } else {
            // Show empty view if have no any welfare message.
            if (pageIndex == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        if (footer != null && msgList != null && welfareAdapter != null) {
            // Compares the server's total with the rows held. With a total of 25, after pages 0
            // and 1 the adapter holds 20, so 25 > 20 keeps more; after page 2 it holds 25, so
            // loading more stops.
            footer.setHasMore(msgList.getMsgSize() > welfareAdapter.getItemCount());
        }
        // Runs after every successful response, including a null or empty one, but never after an
        // error.
        getBinder().<Void>newTaskBuilder().setWork(UserWelfareActivity::reportRead).runSilently();
    }

    /**
     * Only stops the refresh indicator. The adapter's rows and pageIndex are left as they are.
     */
    private boolean onLoadError(Throwable throwable) {
        showEmpty();
        return false;
    }

    /**
     * Returns null only to satisfy the Void result type the task builder's work needs.
     */
    private static Void reportRead() {
        SingletonHolder.getInstance();
        ServiceLocator.getRepositoryManager().getWithdrawRepository().markMessagesRead();
        return null;
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
        return false;
    }

    @Override
    public final void onRefresh(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
        } else {
            pageIndex += 1;
        }
        loadWelfare(false);
    }

    private void showEmpty() {
        if (lenderRefreshLayout != null) {
            lenderRefreshLayout.finishRefresh();
        }
    }

    /**
     * Holds one list for all loaded pages: page 0 replaces it and later pages are appended to it.
     */
    public static final class WelfareAdapter extends RecyclerView.Adapter<WelfareAdapter.WelfareViewHolder> {

        private List<MsgEntity> messages;

        WelfareAdapter() {
        }

        @Override
        public WelfareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_welfare, parent, false);
            return new WelfareViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(WelfareViewHolder holder, int position) {
            holder.setWelfare(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(messages);
        }

        /**
         * Page 0 keeps the incoming list object itself. A later page becomes the list if none is
         * held, and is otherwise appended. A null later page changes nothing, but the whole list
         * is still redrawn.
         */
        private void setMessage(List<MsgEntity> messages, int pageIndex) {
            if (pageIndex == 0) {
                this.messages = messages;
            } else {
                if (this.messages == null) {
                    this.messages = messages;
                } else if (this.messages != null && messages != null) {
                    // addAll changes the list object received with an earlier page, not a copy.
                    this.messages.addAll(messages);
                }
            }
            this.notifyDataSetChanged();
        }

        public static final class WelfareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @Res(R.id.ll_welfare) private LinearLayout ll_welfare;
            @Res(R.id.tv_welfare_date) private TextView tv_welfare_date;
            @Res(R.id.iv_welfare) private ImageView iv_welfare;
            @Res(R.id.tv_welfare_title) private TextView tv_welfare_title;
            @Res(R.id.tv_welfare_msg) private TextView tv_welfare_msg;
            @Res(R.id.rl_welfare_detail) private RelativeLayout rl_welfare_detail;
            @Res(R.id.view_divider) private View view_divider;

            /**
             * The message bound last. onClick reads it to find the link and title.
             */
            private MsgEntity welfareMsg;

            public WelfareViewHolder(View itemView) {
                super(itemView);
                ViewBinder.bind(this, itemView);
                // onClick acts only on clicks whose view id is ll_welfare. setWelfare registers
                // this holder on that view only when the message has a link.
                itemView.setOnClickListener(this);
            }

            @Override
            public final void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_welfare:
                        // Navigates first, then logs the click with the message title. A JSON
                        // failure skips only the log entry.
                        RouteNavigator.navigate(itemView.getContext(), welfareMsg.getLink(), null);
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("title", welfareMsg != null ? welfareMsg.getTitle() : "");
                            AnalyticsTracker.logClickWithPayload("B1313", "P1096", jo);
                        } catch (JSONException e) {
                        }
                        break;
                    default:
                        break;
                }
            }

            /**
             * A null message changes no views, so the row keeps what was bound to it before.
             */
            public void setWelfare(MsgEntity welfareMsg) {
                this.welfareMsg = welfareMsg;
                if (this.welfareMsg != null) {
                    tv_welfare_title.setText(this.welfareMsg.getTitle().toString());
                    // The detail row and divider show only for a text-only message that has a
                    // link. Messages with an image, or without a link, hide both.
                    if (StringUtils.isEmpty(this.welfareMsg.getImg()) && ! StringUtils.isEmpty(this.welfareMsg.getLink())) {
                        rl_welfare_detail.setVisibility(View.VISIBLE);
                        view_divider.setVisibility(View.VISIBLE);
                    }  else  {
                        rl_welfare_detail.setVisibility(View.GONE);
                        view_divider.setVisibility(View.GONE);
                    }

                    // Without an image the row gets a white background and up to 100 text lines.
                    // With an image it gets the image background, two lines and a Glide load into
                    // iv_welfare.
                    if (StringUtils.isEmpty(this.welfareMsg.getImg())) {
                        iv_welfare.setVisibility(View.GONE);
                        ll_welfare.setBackgroundResource(R.drawable.white_bg);
                        tv_welfare_msg.setMaxLines(100);
                    } else {
                        ll_welfare.setBackgroundResource(R.drawable.welfare_bg);
                        iv_welfare.setVisibility(View.VISIBLE);
                        tv_welfare_msg.setMaxLines(2);
                        Glide.with(itemView.getContext()).load(this.welfareMsg.getImg()).into(iv_welfare);
                    }
                    
                    // Empty content or a zero sent time clears that view's text.
                    if (!StringUtils.isEmpty(this.welfareMsg.getContent())) {
                        tv_welfare_msg.setText(this.welfareMsg.getContent());
                    } else {
                        tv_welfare_msg.setText("");
                    }
                    // A sent time of 0 is treated as having no date.
                    if (this.welfareMsg.getSentTm() != 0) {
                        tv_welfare_date.setText(FormatUtils.formatDate(this.welfareMsg.getSentTm()));
                    } else {
                        tv_welfare_date.setText("");
                    }
                    // Removing the listener when there is no link stops a recycled row from
                    // keeping a link click from an earlier message.
                    if (!StringUtils.isEmpty(this.welfareMsg.getLink())) {
                        ll_welfare.setOnClickListener(this);
                    } else {
                        ll_welfare.setOnClickListener(null);
                    }
                }
            }
        }
    }
}
