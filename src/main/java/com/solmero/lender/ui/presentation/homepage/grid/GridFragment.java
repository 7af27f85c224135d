/*
 * Builds the home-page grid of CMS links. A load fetches the link list. showGrid pads the list to
 * an even count, then inflates one clickable tile per entry into the GridLayout, tagging each tile
 * with its entity and index. A tap logs the click and routes the link. If the link needs a
 * logged-in account and none exists, the link is kept in pendingLink and the login screen starts.
 * onActivityResult then completes the navigation after a successful login. Loading starts from
 * onDismiss and again after a skin change.
 */
package com.solmero.lender.ui.presentation.homepage.grid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.CmsLinkEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.util.account.AccountStore;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;

public class GridFragment extends ComponentFragment implements View.OnClickListener {
    /**
     * Taken once per class load from UniqueIds.nextId(). onActivityResult only handles results
     * that carry this code.
     */
    private static final int requestCode = UniqueIds.nextId();

    // view
    private GridLayout gridLayout;
    // states
    private CmsLinkEntity pendingLink;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // views
        this.gridLayout = (GridLayout) view.findViewById(R.id.grid);
    }

    private void loadGrid() {
        // The fetched list goes to showGrid on success, and the finish callback ends in onAllDone.
        this.createLoader().load(() -> {
            return fetchGrid();
        }).onSuccess(entity -> {
            showGrid(entity);
        }).onFinish(() -> {
            onLoadError();
        }).start();
    }

    private ListEntity fetchGrid() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getCmsLinks();
    }

    private void onLoadError() {
        onAllDone();
    }

    @Override
    public final void onDismiss() {
        loadGrid();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_grid, container, false);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The tag is the entity set in showGrid. Views without a tag are ignored.
        CmsLinkEntity link = (CmsLinkEntity) v.getTag();
        Context context = v.getContext();
        if (link != null) {
            AnalyticsTracker.logClickAtPosition("B1179", "P1001",
                link.getPosition(), link.getTitle());
            // Logged-out users are sent to login only for links that require it. All other links
            // are routed directly, with no WebParam.
            if (AccountStore.getCurrentAccount(context) == null && link.isNeedAuthenticated()) {
                pendingLink = link;
                Intent in = AuthLoginDemonActivity.createAddAccountIntent(context, true);
                startActivityForResult(in, requestCode);
            } else {
                RouteNavigator.navigate(context, link.getUrl(), null);
            }
        }
    }

    @Override
    public void onActivityResult(int rc, int resultCode, Intent data) {
        if (rc == requestCode) {
            FragmentActivity activity = getActivity();
            // A cancelled login, a missing activity or no pending link drops the navigation. After
            // login, the stored URL is resolved against the configured host, and a null title
            // becomes an empty string.
            if (resultCode == Activity.RESULT_OK && activity != null && pendingLink != null) {
                String url = AppConfigurator
                    .resolveUrl("www.lender.example", pendingLink.getUrl());
                String title = StringUtils.nullToEmpty(pendingLink.getTitle());
                RouteNavigator.navigate(getContext(), url, WebParam.newInstance(url, title));
            }
            // Results carrying this request code are consumed here and never passed to super.
            return;
        }
        super.onActivityResult(rc, resultCode, data);
    }

    @Override
    public final void onSkinChanged(skin.support.observe.SkinObservable skinLoader, Object view) {
        super.onSkinChanged(skinLoader, view);
        loadGrid();
    }

    /**
     * Appends one new CmsLinkEntity when the list has an odd size, so 5 entries become 6. Null,
     * empty or even-sized lists are left unchanged. The list passed in is modified in place.
     */
    public static void padEntries(ListEntity<CmsLinkEntity> listEntity) {
        if (listEntity != null && !CollectionUtils.isEmpty(listEntity.getList())) {
            ArrayList<CmsLinkEntity> entities = listEntity.getList();
            if (entities.size() % 2 != 0) {
                // pad
                entities.add(new CmsLinkEntity());
            }
        }
    }

    private void showGrid(ListEntity<CmsLinkEntity> listEntity) {
        if (listEntity == null || !isReadyForUi()) {
            return;
        }
        // clear
        this.gridLayout.removeAllViews();
        // hide
        if (CollectionUtils.isEmpty(listEntity.getList())) {
            contentView.setVisibility(View.GONE);
            return;
        }
        // show
        contentView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // pad entries
        padEntries(listEntity);
        // inflate
        int size = listEntity.getList().size();
        for (int i = 0; i < size; i++) {
            CmsLinkEntity entity = listEntity.getList().get(i);
            View item = inflater.inflate(R.layout.layout_grid_item, gridLayout, false);
            // set position
            entity.setPosition(i);
            // tag
            item.setTag(entity);
            item.setOnClickListener(this);
            // views
            ImageView iconView = (ImageView) item.findViewById(rcalc.rcsdk.R.id.icon);
            TextView titleView = (TextView) item.findViewById(R.id.name);
            TextView contentView = (TextView) item.findViewById(R.id.summary);
            // display
            if (TextUtils.isEmpty(entity.getTitle())) {
                iconView.setImageResource(R.drawable.home_qi_dai);
                titleView.setText(R.string.xmlHomePage_holp);
                contentView.setVisibility(View.GONE);
            } else {
                // resolve image url
                String url = AppConfigurator
                    .resolveUrl("www.lender.example", entity.getIcon());
                // Icon paths are resolved against the configured host before Glide loads them.
                Glide.with(getActivity()).load(url).into(iconView);
                titleView.setText(entity.getTitle());
                contentView.setText(entity.getContent());
                contentView.setVisibility(
                    TextUtils.isEmpty(entity.getContent()) ? View.GONE : View.VISIBLE);
            }

            // The first two tiles get no top margin. Later tiles keep the margin from the item
            // layout.
            if (i < 2) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
                params.topMargin = 0;
                item.setLayoutParams(params);
            }

            this.gridLayout.addView(item);
        }
    }

}
