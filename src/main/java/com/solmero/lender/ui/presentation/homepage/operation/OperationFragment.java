/*
 * Builds a two-column grid of CMS operation links inside a vertical layout and routes a tapped
 * link to its URL. Loads run on dismiss and on skin change; fetchOperations is the loader's work,
 * showOperations rebuilds the grid from the result, and onAllDone runs on finish. Each item view
 * carries its CmsLinkEntity as a tag for onClick. When a link needs an account and none is signed
 * in, the link is kept in pendingLink, the login screen is started for a result, and
 * onActivityResult completes the navigation after a successful login.
 */
package com.solmero.lender.ui.presentation.homepage.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.common.Strings;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.CmsLinkEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.homepage.grid.GridFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.util.account.AccountStore;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;

public class OperationFragment extends ComponentFragment implements View.OnClickListener {

    /**
     * One id per class from UniqueIds, so onActivityResult can tell its own login result apart
     * from others passed to super.
     */
    private static final int requestCode = UniqueIds.nextId();

    private LinearLayout gridLayout;
    /**
     * The link tapped while signed out; read back in onActivityResult once login returns OK.
     */
    private CmsLinkEntity pendingLink;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_operation, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridLayout = (LinearLayout) view.findViewById(R.id.grid);
    }

    @Override
    public final void onDismiss() {
        loadOperations();
    }

    @Override
    public final void onSkinChanged(final skin.support.observe.SkinObservable skin, final Object newThemeFlag) {
        super.onSkinChanged(skin, newThemeFlag);
        loadOperations();
    }

    private void loadOperations() {
        createLoader()
                .work(this::fetchOperations)
                .onSuccess(this::showOperations)
                .onFinish(this::onAllDone)
                .start();
    }

    private ListEntity fetchOperations() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getCmsLinkEntities();
    }

    private void showOperations(ListEntity operations) {
        if (isReadyForUi()) {
            // Old rows are removed first, so a reload after a skin change does not append a second
            // grid.
            gridLayout.removeAllViews();
            if (operations == null || CollectionUtils.isEmpty(operations.getList())) {
                gridLayout.setVisibility(View.GONE);
                return;
            }
            gridLayout.setVisibility(View.VISIBLE);
            // The list is passed to GridFragment.padEntries before rows are built, and the loop
            // reads it back from operations afterwards.
            GridFragment.padEntries(operations);
            final List<CmsLinkEntity> list = operations.getList();
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            ViewGroup rowLayout = null;
            // Items fill rows two at a time: with 5 entries, rows start at i = 0, 2 and 4, and the
            // third row holds one item.
            for (int i = 0, c = list.size(); i < c; i++) {
                CmsLinkEntity link = list.get(i);
                // Even indexes open a new row; the odd index that follows is added to that same
                // row.
                if (i % 2 == 0) {
                    rowLayout = (ViewGroup) inflater.inflate(R.layout.layout_operation_row_item,
                            gridLayout, false);
                    gridLayout.addView(rowLayout);
                }
                // Guards the row variable, which starts null before the first even index sets it.
                if (rowLayout == null) {
                    continue;
                }
                final View item = inflater.inflate(R.layout.layout_operation_grid_item,
                        rowLayout, false);
                ImageView icon = (ImageView) item.findViewById(R.id.icon);
                TextView name = (TextView) item.findViewById(R.id.name);
                TextView summary = (TextView) item.findViewById(R.id.summary);

                final int summaryVisibility;
                // An entry with an empty title gets the local placeholder icon and name and no
                // summary, instead of loading from its icon URL.
                if (TextUtils.isEmpty(link.getTitle())) {
                    icon.setImageResource(R.drawable.home_operation_qi_dai);
                    name.setText(R.string.xmlHomePage_holp);
                    summaryVisibility = View.GONE;
                } else {
                    Glide.with(getContext()).load(link.getIcon()).into(icon);
                    name.setText(link.getTitle());
                    summary.setText(link.getContent());
                    // The summary line is hidden when the entry has no content text.
                    summaryVisibility = TextUtils.isEmpty(link.getContent()) ?
                            View.GONE : View.VISIBLE;
                }
                summary.setVisibility(summaryVisibility);
                rowLayout.addView(item);
                item.setTag(link);
                // for tracking
                link.setPosition(i);
                item.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for this class's request code are handled here; all others go to the
        // superclass.
        if (requestCode == OperationFragment.requestCode) {
            FragmentActivity activity = getActivity();
            // Navigation resumes only on a successful login, with a live activity and a remembered
            // link.
            if (resultCode == Activity.RESULT_OK && activity != null && pendingLink != null) {
                // The stored link's URL is resolved against the configured host before being
                // routed as a web page titled with the link title, or an empty string when it has
                // none.
                final String host = AppConfigurator.resolveUrl("www.lending.example",
                        pendingLink.getUrl());
                RouteNavigator.navigate(activity, host,
                        WebParam.newInstance(host, Strings.nullToEmpty(pendingLink.getTitle())));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        final CmsLinkEntity link = (CmsLinkEntity) view.getTag();
        final Context context = view.getContext();
        // Views without a link tag are ignored.
        if (link != null) {
            AnalyticsTracker.logClickAtPosition("B1002", "P1001",
                    link.getPosition(), link.getTitle());
            // Only links flagged as needing authentication wait for login; all others navigate at
            // once, signed in or not.
            if (AccountStore.getCurrentAccount(context) == null && link.isNeedAuthenticated()) {
                pendingLink = link;
                startActivityForResult(AuthLoginDemonActivity
                        .createAddAccountIntent(context, true), requestCode);
            } else {
                RouteNavigator.navigate(context, link.getUrl(), null);
            }
        }
    }

}
