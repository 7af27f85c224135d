/*
 * Shows a paged list of system announcements for the current account, loaded by page index from
 * the sys-msg repository through a UI binder request. On setup it copies the stored latest create
 * time into the latest announce time key, then loads page 0. Each successful load sorts the page
 * newest first, then replaces or appends the adapter data, and on page 0 stores the newest create
 * date under both keys. A pull refresh resets or advances the page and reloads; the refresh
 * indicator is finished on success and also by a 5-second delayed call. Tapping a row routes to
 * its static link and logs click analytics.
 */
package com.solmero.lender.v3.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.EventsUtils;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.util.SharedPreferencesUtils;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.api_v2.content.AnnounceContent;
import com.solmero.lender.v3.net.api_v2.content.SysMsg;
import com.solmero.lender.widget.EmptyView;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementActivity extends AppActivity implements LenderRefreshLayout.PullListener {
    /**
     * Both preference keys are used with the account id appended, so each account keeps its own
     * timestamps.
     */
    private static final String LATEST_ANNOUNCE_TIME = "latestAnnounceTime";
    private static final String LATEST_CREATE_TIME = "latestCreateTime";
    @Res(R.id.footer)
    private LoadMoreFooterView footer;
    @Res(value = R.id.refreshLayout)
    private LenderRefreshLayout lenderRefreshLayout;
    @Res(value = R.id.recyclerView)
    private RecyclerView recyclerView;
    @Res(value = R.id.emptyView)
    private EmptyView emptyView;
    private AnnouncementAdapter adapter;
    /**
     * Index of the page being loaded; 0 means the first page, which decides whether results
     * replace or extend the list and whether an empty result shows the empty view.
     */
    private int page = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, AnnouncementActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annoucement);
        AnalyticsTracker.pageStart("P1098");
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        lenderRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AnnouncementAdapter();
        recyclerView.setAdapter(adapter);

        // Reads the create time saved by the last first-page load, or -1 if none was saved, and
        // writes it to the announce-time key before the new request starts.
        long latestCreateTime = SharedPreferencesUtils.getPrefs(this, null).getLong(LATEST_CREATE_TIME + AccountUtils.getAid(), -1);
        saveTime(LATEST_ANNOUNCE_TIME + AccountUtils.getAid(), latestCreateTime);

        showSurveyEntry(true);
    }

    private void showSurveyEntry(boolean reset) {
        // The request reads the current page field when it runs; the start argument differs only
        // by reset, which is true for the initial load and false for pull refreshes.
        getUiBinderView().<SysMsg>request(() -> requestAnnouncements())
                .onSuccess(this::showAnnouncements)
                .start(reset ? 100663296 : 2013265920);
    }

    private SysMsg requestAnnouncements() {
        return getRepositoryManager().getSysMsgRepository()
                .loadSysMsgPage(page);
    }

    private void showAnnouncements(SysMsg sysMsg) {
        // The refresh indicator is finished before any checks, so it also stops when the page
        // comes back empty.
        onPasswordChanged();

        // An empty result turns off load-more; only on the first page does it swap the list for
        // the empty view, so older pages already shown stay visible.
        if (CollectionUtils.isEmpty(sysMsg.getList())) {
            if(footer != null){
                footer.setHasMore(false);
            }

            if(page == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }

        ArrayList<AnnounceContent> l = sysMsg.getList();

        // 降序排序
        Collections.sort(l, (o1, o2) -> compareByCreateDate(o1, o2));

        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // After the descending sort, index 0 holds the newest announcement.
        AnnounceContent mostRecentAnnounce = l.get(0);
        // Only the first page updates the stored times, so loading older pages never moves them
        // back.
        if (page == 0) {
            saveTime(LATEST_ANNOUNCE_TIME + AccountUtils.getAid(), mostRecentAnnounce.getCreateDate());
            saveTime(LATEST_CREATE_TIME + AccountUtils.getAid(), mostRecentAnnounce.getCreateDate());
        }

        // Page 0 replaces the adapter data with this list, and later pages append to it; a missing
        // list on a later page is treated like page 0.
        if (adapter != null) {
            if (page == 0) {
                adapter.date = l;
            } else if (adapter.date == null) {
                adapter.date = l;
            } else if (l != null) {
                adapter.date.addAll(l);
            }
            adapter.notifyDataSetChanged();
        }
        if (null != footer && !CollectionUtils.isEmpty(l)) {
            // The footer offers more only for a full page: 20 items gives true, 19 gives false.
            footer.setHasMore(l.size() >= 20);
        }
    }

    /**
     * Orders newest first by comparing o2 against o1: o1=100 and o2=200 give diff 100 and result
     * 1, so o1 sorts after o2. Returning the sign instead of casting diff keeps large long gaps
     * from overflowing an int.
     */
    private static int compareByCreateDate(AnnounceContent o1, AnnounceContent o2) {
        long diff = o2.getCreateDate() - o1.getCreateDate();
        return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        return false;
    }

    @Override
    public final void onRefresh(boolean isLatest) {
        // A latest refresh restarts at page 0; any other refresh advances one page.
        if (isLatest) {
            page = 0;
        } else {
            page++;
        }

        showSurveyEntry(false);

        // After 5000 ms the refresh is finished even if the request never returned.
        new Handler().postDelayed(() -> isFinishingNow(), 5000);
    }

    private void isFinishingNow() {
        onPasswordChanged();
    }

    private void onPasswordChanged() {
        if (lenderRefreshLayout != null) {
            lenderRefreshLayout.finishRefresh();
        }
    }

    private void saveTime(String key, long value) {
        // apply() writes the value in the background without blocking the UI thread.
        SharedPreferencesUtils.getPrefs(this, null).edit().putLong(key, value).apply();
    }

    /**
     * Rows come from the date list; a null list counts as zero rows.
     */
    public static final class AnnouncementAdapter extends RecyclerView.Adapter {
        ArrayList<AnnounceContent> date;

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnnounceViewHolder h = (AnnounceViewHolder) holder;
            // A null entry leaves the row's text untouched and clears the holder's announcement,
            // so tapping that row does not navigate.
            AnnounceContent announceContent = date.get(position);
            h.announce = announceContent;
            if (announceContent != null) {
                h.txtAnnounceName.setText(announceContent.getName());
                h.txtAnnounceType.setText(announceContent.getType().getDescription());
                h.txtAnnounceTime.setText(FormatUtils.formatDate(announceContent.getFrom()));
            }
        }

        @Override
        public final int getItemCount() {
            return date == null ? 0 : date.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent view.
            View itemView = View.inflate(parent.getContext(), R.layout.list_announce_item, null);
            AnnounceViewHolder h = new AnnounceViewHolder(itemView);
            return h;
        }

        public static final class AnnounceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @Res(R.id.txtAnnounceName)
            private TextView txtAnnounceName;
            @Res(R.id.txtAnnounceTime)
            private TextView txtAnnounceTime;
            @Res(R.id.txtAnnounceType)
            private TextView txtAnnounceType;
            private AnnounceContent announce;

            public AnnounceViewHolder(View itemView) {
                super(itemView);
                ViewBinder.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            @Instrumented
            public final void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Navigation happens only when a static link is present, but the click event and
                // analytics payload are logged on every tap, with an empty title when no
                // announcement is bound.
                if (announce != null && StringUtils.isNotEmpty(announce.getStaticLink())) {
                    RouteNavigator.navigate(v.getContext(), announce.getStaticLink(), WebParam.newInstance(announce.getStaticLink(), announce.getName()));
                }
                EventsUtils.trackClick(v.getContext(), EventsUtils.EventClicks.NEWS_DETAILS);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("title", announce != null ? announce.getName() : "");
                    // If building the JSON payload throws, this analytics call is skipped.
                    AnalyticsTracker.logClickWithPayload("B1314", "P1098", obj);
                } catch (JSONException e) {
                }
            }
        }
    }
}
