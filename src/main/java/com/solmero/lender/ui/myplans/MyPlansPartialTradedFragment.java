/*
 * Shows a paged list of the partial transfers for one loan, identified by loanId and lpId from the
 * host activity's intent. onListViewReady reads both ids, turns off pull-refresh on an XListView
 * and sets a touch listener. loadData sends nothing while either id is 0. fitListHeight sets a
 * ListView's height to the sum of its rows so the list can sit fully expanded inside another
 * scrolling layout.
 */
package com.solmero.lender.ui.myplans;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solmero.android.widgets.XListView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.MyPlansPartialTransferContent;

import java.util.List;

import unnamed.ApiRequest;
import unnamed.ListTouchListener;
import unnamed.PartialTransferCallback;
import unnamed.PartialTransferHolder;
import unnamed.PartialTransferRequest;

public class MyPlansPartialTradedFragment extends BaseListFragment<MyPlansPartialTransferContent.TransferItem> {

    /**
     * Both ids stay 0 until onListViewReady reads the intent; a missing extra also leaves 0, which
     * stops loading.
     */
    private long loanId;
    private long lpId;

    public MyPlansPartialTradedFragment() {
        super(true, "/feapi/plans", R.layout.item_myplans_partial_trade);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myplans_partial_traded;
    }

    @Override
    protected void loadData(int page, int pageSize, long tag) {
        if (0L == lpId || 0L == loanId) {
            return;
        }
        ApiRequest request = new PartialTransferRequest(this.loanId, this.lpId);
        sendRequest(request, new PartialTransferCallback(this, page, tag));
    }

    @Override
    public void bindView(Context context, View convertView, MyPlansPartialTransferContent.TransferItem rawDataItem, int position) {
        // Each row view keeps its holder in its tag, so a recycled view reuses the holder instead
        // of building a new one.
        PartialTransferHolder holder = (PartialTransferHolder) convertView.getTag();
        if (holder == null) {
            holder = new PartialTransferHolder(this, convertView);
            convertView.setTag(holder);
        }
        PartialTransferHolder.bind(holder, rawDataItem);
    }

    @Override
    protected void onListViewReady(ListView listView) {
        if (listView instanceof XListView) {
            ((XListView) listView).setPullRefreshEnable(false);
            listView.setOnTouchListener(new ListTouchListener(this));
        }
        Intent intent = getActivity().getIntent();
        loanId = intent.getLongExtra("loanId", 0L);
        lpId = intent.getLongExtra("lpId", 0L);
    }

    /**
     * ListView高度适应数据项。
     *
     * @param listView 视图列表
     */
    public static void fitListHeight(ListView listView) {
        measureListHeight(listView);
    }

    private static void measureListHeight(ListView listView) {
        if (listView != null) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                int count = listAdapter.getCount();
                for (int i = 0; i < count; ++i) {
                    View listItem = listAdapter.getView(i, null, listView);
                    // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
                    // height.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // One divider goes between each pair of rows. With 3 rows of 100 px and a 2 px
                // divider, the height is 2 × 2 + 300 = 304; with no rows, Math.max keeps the
                // divider count at 0.
                params.height = listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0) + totalHeight;

                listView.setLayoutParams(params);
            }
        }
    }

    /** Lets the page callback hand a loaded page to the list. */
    public static void onDataLoaded(MyPlansPartialTradedFragment fragment, long total, List list, int page, long tag, boolean hasMore) {
        fragment.onDataLoaded(total, list, page, tag, hasMore);
    }
}
