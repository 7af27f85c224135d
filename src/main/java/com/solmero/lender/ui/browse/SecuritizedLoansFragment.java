/*
 * Lists loans from the trades endpoint page by page through BaseListFragment. Each page request
 * carries a LoansResponseCallback, and rows bind through a LoanViewHolder kept in the view's tag.
 * The listener built in the constructor is registered for activity results once the list view is
 * ready. A single class-wide request code is exposed through getRequestCode.
 */
package com.solmero.lender.ui.browse;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.v3.net.api_v2.content.SecuritizedLoans.SecuritizedLoan;

import java.util.List;

import unnamed.ApiRequest;
import unnamed.ListEventListener;
import unnamed.LoanViewHolder;
import unnamed.LoansRequest;
import unnamed.LoansResponseCallback;
import unnamed.RequestCodes;
import unnamed.SecuritizedLoansListener;

/**
 * *所有的债权
 */
public class SecuritizedLoansFragment extends BaseListFragment<SecuritizedLoan> {
    private ListEventListener dataListener;
    /**
     * Taken once from RequestCodes.next() when the class loads, so every instance shares the same
     * code.
     */
    private static final int requestCode = RequestCodes.next();

    public SecuritizedLoansFragment() {
        super(true, "/api/v2/trades", R.layout.list_item_loan);
        // Built here but registered only in onListViewReady.
        dataListener = new SecuritizedLoansListener(this);
    }

    public static int getRequestCode() {
        return requestCode;
    }

    // 供回调类访问
    public static void notifyDataSetChanged(SecuritizedLoansFragment fragment) {
        fragment.notifyDataSetChanged();
    }

    public static void onDataLoaded(SecuritizedLoansFragment fragment, long total, List list, int page, long lastItemId, boolean hasMore) {
        fragment.onDataLoaded(total, list, page, lastItemId, hasMore);
    }

    /**
     * pageNum 加载的页数 pageSize 每页加载的数据条数
     */
    @Override
    protected void loadData(int pageNum, int pageSize, long lastItemId) {
        ApiRequest request = new LoansRequest();
        request.setPaged(true);
        request.setRange(pageNum, pageSize);
        // The page number and size come from the base class, and the callback receives pageNum and
        // lastItemId to place the loaded rows.
        sendRequest(request, new LoansResponseCallback(this, pageNum, lastItemId));
    }

    /**
     * 绑定数据到View
     */
    @Override
    public void bindItemView(Context context, View view, SecuritizedLoan securitizedLoan, int position) {
        LoanViewHolder loanViewHolder = (LoanViewHolder) view.getTag();
        if (loanViewHolder == null) {
            loanViewHolder = new LoanViewHolder(this, view);
            view.setTag(loanViewHolder);
        }
        // Binding goes through a static bind on LoanViewHolder that takes the holder and the loan.
        LoanViewHolder.bind(loanViewHolder, securitizedLoan);
    }

    @Override
    protected void onListViewReady(ListView listview) {
        // 隐藏每个条目之间的黑线
        listview.setDivider(null);
        super.onListViewReady(listview);
        // Registers dataListener for activity results each time the base reports the list view
        // ready; the divider was removed before the base setup ran.
        addActivityResultListener(this, this.dataListener);
    }
}
