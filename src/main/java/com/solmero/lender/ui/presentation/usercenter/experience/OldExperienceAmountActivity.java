/*
 * Shows the "PREVIOUS" experience records in a pull-to-refresh list. setContentView triggers
 * onContentChanged, which binds the fields, wires the list and starts the first load with
 * runDefault. Later pulls reload with runSilently. A result replaces the adapter data only when it
 * is non-empty, and each result or error finishes the refresh. canLoadMore switches the header,
 * list and empty view by the adapter count and always returns false.
 */
package com.solmero.lender.ui.presentation.usercenter.experience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.widget.EmptyView;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

/**
 * This is the old ui for experience amount activity.
 */
public class OldExperienceAmountActivity extends AppActivity implements LenderRefreshLayout.PullListener {
    
    // Main content list.
    @Res(R.id.list)
    private RecyclerView mList;

    // Pull layout.
    @Res(R.id.pull)
    private LenderRefreshLayout mPull;

    // Layout that include the amount info.
    @Res
    private View layoutHeader;

    @Res
    private EmptyView emptyView;

    private ExperienceAmountAdapter2 adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_experience_amount);
    }

    /**
     * Creates a new intent.
     * 
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, OldExperienceAmountActivity.class);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewBinder.bind(this, findViewById(android.R.id.content));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new ExperienceAmountAdapter2(this);
        mPull.setOnRefreshListener(this);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);
        mList.addItemDecoration(new DividerItemDecoration(this, 1));
        // Passing true makes the first load use runDefault. Pull refreshes pass false.
        showSurveyEntry(true);
    }

    private void showSurveyEntry(final boolean useDefaulty) {
        // A fresh task builder is taken on each call, so the first load and each refresh run as
        // separate tasks.
        TaskBuilder<ListEntity> taskBuilder = getUiBinderView();
        taskBuilder.setWork(this::fetchPreviousEntity)
                .setResultCallback(
                        entity -> {
                            showEntity(entity);
                        }
                ).setErrorHandler((Throwable error) -> onLoadError(error));

        if (useDefaulty) {
            taskBuilder.runDefault();
        } else {
            taskBuilder.runSilently();
        }
    }

    private ListEntity fetchPreviousEntity() {
        return getRepositoryManager().getOrderRepository().loadExperienceRecords("PREVIOUS");
    }

    private boolean onLoadError(Throwable error) {
        // An error only stops the indicator. The rows already shown stay as they are.
        mPull.finishRefresh();
        return true;
    }

    private void showEntity(ListEntity result) {
        // An empty or null result keeps the previous rows. The refresh is still finished below.
        if (result != null && CollectionUtils.size(result.getList()) > 0) {
            adapter.setData(result.getList());
        }
        mPull.finishRefresh();
    }

    @Override
    public final void onRefresh(boolean first) {
        showSurveyEntry(false);
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        // The header and list show only while adapter.getItemCount() is above zero; otherwise only the empty
        // view shows.
        boolean hasData = adapter != null && adapter.getItemCount() > 0;

        // Visibility is set only here, when the refresh layout asks about loading more, not when
        // data arrives in showEntity.
        layoutHeader.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mPull.setVisibility(hasData ? View.VISIBLE : View.GONE);

        emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);

        // Paging is never offered for the old records.
        return false;
    }
}
