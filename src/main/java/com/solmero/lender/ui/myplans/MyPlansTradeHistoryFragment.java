/*
 * Shows the user's transferred notes as a paged list. Each page is requested through
 * TransferedNotesRequest with the page and size from the base list, and TradeHistoryCallback
 * returns it through onDataLoaded. Rows reuse a holder kept in each view's tag.
 */
package com.solmero.lender.ui.myplans;

import android.content.Context;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.TransferedNotes;

import java.util.List;

import unnamed.ApiRequest;
import unnamed.TradeHistoryCallback;
import unnamed.TradeHistoryHolder;
import unnamed.TransferedNotesRequest;

public class MyPlansTradeHistoryFragment extends BaseListFragment<TransferedNotes.Note> {

    public MyPlansTradeHistoryFragment() {
        super(true, "api/v2/user/plans/transferrednotes", R.layout.view_plans_tradehistory);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myplans_trade_history;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    /**
     * Ties the root view's visibility to the menu visibility; if the view has not been created
     * yet, the call only updates the menu state.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void loadData(int page, int numPerPage, long dataTag) {
        ApiRequest request = new TransferedNotesRequest(true);
        // The page number and size come from the base list, so this fragment keeps no paging state
        // of its own.
        request.setPageInfo(page, numPerPage);
        request.setPaged(true);
        sendRequest(request, new TradeHistoryCallback(this, page, dataTag));
    }

    @Override
    public void bindView(Context context, View convertView, TransferedNotes.Note rawDataItem, int position) {
        TradeHistoryHolder holder = (TradeHistoryHolder) convertView.getTag();
        // A new holder is built only when the row view has none; recycled views keep theirs.
        if (holder == null) {
            holder = new TradeHistoryHolder(this, convertView);
            convertView.setTag(holder);
        }
        holder.bind(rawDataItem);
    }

    /** Lets the page callback hand a loaded page to the list. */
    public static void onDataLoaded(MyPlansTradeHistoryFragment fragment, long total, List list, int page, long tag, boolean hasMore) {
        // Passes the page to the base list, which uses page and tag to place the result.
        fragment.onDataLoaded(total, list, page, tag, hasMore);
    }
}
