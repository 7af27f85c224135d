/*
 * Lists the coupon centers passed in the intent, each with an icon, title and content. Tapping a
 * center with a non-blank url routes to that url and closes the screen. Without centers, the
 * activity finishes at once. Plan id, position and source travel in extras only to feed analytics
 * events, on close and on taps that lead to the coin page. The activity has no presenters.
 */
package com.solmero.lender.ui.presentation.coupon.packagecoupon.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.domain.model.coupon.CenterModel;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.v3.adapter.BaseRecyclerAdapter;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;

public class CouponCenterActivity extends MVPActivity {

    private static final String EXTRA_CENTER = "extraCenter";

    /**
     * Compared case-insensitively with the path of a tapped url; a match logs an extra click
     * event.
     */
    private static final String ACTION_COIN = "/coin-h5.html";

    /**
     * Defaults of -1 and null mean the screen was opened without an investment context.
     */
    private long planId;

    private int position;

    private String source;

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[0];
    }

    public static Intent createIntent(Context context, ArrayList<CenterModel> centers) {
        Intent intent = new Intent(context, CouponCenterActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_CENTER, centers);
        intent.putExtra("plan_id", -1L);
        intent.putExtra("position", -1);
        intent.putExtra("source", (String) null);
        // Both factories write the same three extras, and the longer overload then overwrites the
        // defaults with real values.
        return intent;
    }

    /** From the coupon pick of an investment: the plan, its list position and source go to the analytics events. */
    public static Intent createIntent(Context context, ArrayList<CenterModel> centers, long planId, int position, String source) {
        Intent intent = createIntent(context, centers);
        intent.putExtra("plan_id", planId);
        intent.putExtra("position", position);
        intent.putExtra("source", source);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing or empty list finishes before any layout is set, so onContentChanged never
        // builds the list.
        if (CollectionUtils.isEmpty(intent.getParcelableArrayListExtra(EXTRA_CENTER))) {
            finish();
        } else {
            planId = intent.getLongExtra("plan_id", -1L);
            position = intent.getIntExtra("position", -1);
            source = intent.getStringExtra("source");
            setContentView(R.layout.activity_coupon_center);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after setContentView inflates the layout, which is when these ids can be found.
        findViewById(R.id.ivClose).setOnClickListener(this::onCloseClicked);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CenterAdapter adapter = new CenterAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter reads the list from the intent again rather than from a field.
        adapter.setData(getIntent().getParcelableArrayListExtra(EXTRA_CENTER));
    }

    private void onCloseClicked(View v) {
        // Closing logs its own event code with the plan context and then finishes.
        AnalyticsTracker.logProductClickAtPosition("B1116", "P1034", planId, position, source);
        finish();
    }

    final class CenterAdapter extends BaseRecyclerAdapter {

        public CenterAdapter(Context context) {
            super(context);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CenterItemHolder(context, LayoutInflater.from(context)
                    .inflate(R.layout.coupon_center_item, parent, false));
        }
    }

    final class CenterItemHolder extends BaseRecyclerAdapter.BaseViewHolder<CenterModel>
            implements View.OnClickListener {

        @Res(rcalc.rcsdk.R.id.icon)
        private ImageView icon;
        @Res(rcalc.rcsdk.R.id.title)
        private TextView title;
        @Res(R.id.content)
        private TextView content;

        public CenterItemHolder(Context context, View itemView) {
            super(context, itemView);
            ViewBinder.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void bind() {
            // Glide loads the icon from the center's icon value into the image view.
            Glide.with(icon.getContext()).load(data.getIcon()).into(icon);
            title.setText(data.getTitle());
            content.setText(data.getContent());
        }

        @Override
        @Instrumented
        public final void onClick(View v) {
            VdsAgent.onClick(this, v);
            String url = data.getUrl();
            // A blank url makes the tap a no-op and keeps the screen open.
            if (StringUtils.isNotBlank(url)) {
                // Only the url's path is compared, so any host or query with the path
                // /coin-h5.html logs the event.
                if (ACTION_COIN.equalsIgnoreCase(Uri.parse(url).getPath())) {
                    AnalyticsTracker.logProductClickAtPosition("B1115", "P1034", planId, position, source);
                }
                RouteNavigator.navigate(v.getContext(), url, null);
                // The screen is closed after routing, so going back skips the center list.
                CouponCenterActivity.this.finish();
            }
        }
    }
}
