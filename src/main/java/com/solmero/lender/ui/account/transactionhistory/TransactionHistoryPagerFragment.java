/*
 * Shows account transactions as a paged list from the transactions endpoint, filtered by a status
 * string. Each page request carries the current filter and paging values. Rows reuse a view holder
 * kept in the view's tag. setStatusFilter swaps the filter and starts a refresh.
 */
package com.solmero.lender.ui.account.transactionhistory;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api.content.GetAccountHistoryContent;

import unnamed.ApiRequest2;
import unnamed.PageTrack;
import unnamed.TransactionHistoryRequest;
import unnamed.TransactionViewHolder;
import unnamed.TransactionsCallback;

/**
 * 交易记录Fragment
 *
 */
@PageTrack(value = "TransactionHistoryPagerFragment")
public class TransactionHistoryPagerFragment extends BaseListFragment<GetAccountHistoryContent.GetAccountHistoryContentItem> {
    /**
     * Starts as "ALL", so the first load is unfiltered until the activity sets a status.
     */
    private String statusFilter = "ALL";
    
    public TransactionHistoryPagerFragment() {
        super(true, "api/v2/user/assetprofile/transactions", R.layout.transaction_item);
    }

    @Override
    protected void loadData(int total, int pageSize, long timeEntry) {
        // Reads the filter at request time, so each page uses whatever status was set last.
        ApiRequest2 req = new TransactionHistoryRequest(statusFilter);
        req.setPaging(total, pageSize);
        this.sendRequest(req, new TransactionsCallback(this, total, timeEntry));
    }

    @Override
    public void bindView(Context context, View view, final GetAccountHistoryContent.GetAccountHistoryContentItem data, int position) {
        // The holder is created once per row view and stored in its tag, so a recycled view is
        // bound again without a new lookup.
        TransactionViewHolder tag = (TransactionViewHolder) view.getTag();
        if(tag == null) {
            tag = new TransactionViewHolder(TransactionHistoryPagerFragment.this, view);
            view.setTag(tag);
        }
        TransactionViewHolder.bind(tag, data);
    }
    
    @Override
    protected void onListViewReady(ListView lv) {
        super.onListViewReady(lv);
        setFooterState(R.drawable.item_load_more_default);
    }

    public void setStatusFilter(String status) {
        this.statusFilter = status;
        // The filter is stored before the refresh starts, so the reload already uses the new
        // status.
        startRefresh();
    }
}
