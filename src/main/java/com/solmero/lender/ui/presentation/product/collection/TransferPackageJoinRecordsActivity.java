/*
 * Lists the participation records of a transfer package whose id comes from the TransferPackageId
 * extra set by createIntent. setContentView triggers onContentChanged, which binds the refresh
 * layout, list and footer and starts the first load. Pull-to-refresh calls onRefresh, which
 * adjusts the presenter's filterMode and loads again. The presenter reports back through
 * addRecords, setRecords, refreshList and showTotalRecords.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.solmero.lender.data.entity.TransferPackageJoinRecordsEntity;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.List;

/**
 * 出让包参与记录页面
 */

public class TransferPackageJoinRecordsActivity extends MVPActivity implements JoinRecordsView, LenderRefreshLayout.PullListener {
    private LenderRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreFooterView footerView;
    private JoinRecordsAdapter adapter;

    public TransferPackageJoinRecordsActivity() {
        // The adapter is built in the constructor so it exists when onContentChanged attaches it
        // during setContentView.
        this.adapter = new JoinRecordsAdapter(this);
    }

    public static Intent createIntent(Context context, String packageId) {
        return new Intent(context, TransferPackageJoinRecordsActivity.class)
                .putExtra("TransferPackageId", packageId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_package_join_records);
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{
                new JoinRecordsPresenter(this),
        };
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        this.refreshLayout = (LenderRefreshLayout) findViewById(R.id.pull);
        this.recyclerView = (RecyclerView) findViewById(R.id.list);
        this.footerView = (LoadMoreFooterView) findViewById(R.id.footer);
        this.refreshLayout.setOnRefreshListener(this);
        this.recyclerView.setAdapter(adapter);

        // The first load passes false; reloads from onRefresh pass true.
        getPresenter(JoinRecordsPresenter.class).loadJoinRecords(false);
    }

    @Override
    public final String getPackageId() {
        return getIntent().getStringExtra("TransferPackageId");
    }

    @Override
    public final void addRecords(List<TransferPackageJoinRecordsEntity.JoinedRecords> history) {
        adapter.setData(history);
    }

    @Override
    public final void setRecords(List<TransferPackageJoinRecordsEntity.JoinedRecords> history) {
        adapter.addData(history);
    }


    //刷新记录
    @Override
    public final void refreshList() {
        // Ends the refresh indicator started by the pull.
        refreshLayout.finishRefresh();
    }

    //显示总记录数
    @Override
    public final void showTotalRecords(int total) {
        // The footer offers more while fewer records are held than the total, e.g. 20 of 45 gives
        // true and 45 of 45 gives false.
        footerView.setHasMore(adapter.getDataCount() < total);
    }

    @Override
    public final void onRefresh(boolean reset) {
        JoinRecordsPresenter presenter = getPresenter(JoinRecordsPresenter.class);
        // A reset sets filterMode to 0; any other pull advances it by one, e.g. from 2 to 3.
        presenter.filterMode = reset ? 0 : presenter.filterMode + 1;
        presenter.loadJoinRecords(true);
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        return false;
    }

}
