/*
 * Pages one loan's collection log into a list. The base list class calls loadData with a page, a
 * page size and a sequence number. The fragment reads the loan id from its arguments and sends a
 * paged request whose callback keeps the page and the sequence. Results enter the list through
 * appendPage. Rows bind through a holder cached on each row view's tag, and the whole view hides
 * whenever the menu is marked invisible.
 */
package com.solmero.lender.ui.loan;

import android.content.Context;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api.content.GetCollectionLogContentCollectionLogVos;

import java.util.List;

import unnamed.CollectionLogCallback;
import unnamed.CollectionLogRequest;
import unnamed.CollectionRecordViewHolder;

public class CollectionRecordsFragment
        extends BaseListFragment<GetCollectionLogContentCollectionLogVos> {

    private long loanId;

    public CollectionRecordsFragment() {
        super(true, "/api/v2/loans/loanId/collectionlog", R.layout.item_collection_record);
    }

    /**
     * 将加载结果交给列表
     */
    public static void appendPage(CollectionRecordsFragment fragment, long offset, List data, int count,
                                  long timestamp, boolean fadeIn) {
        fragment.onDataLoaded(offset, data, count, timestamp, fadeIn);
    }

    @Override
    protected void loadData(int page, int pageSize, long sequence) {
        // Read again on every load from the fragment arguments. A missing loanId key gives 0.
        loanId = getArguments().getLong("loanId", 0);
        CollectionLogRequest request = new CollectionLogRequest(loanId);
        request.setPaging(page, pageSize);
        sendRequest(request, new CollectionLogCallback(this, page, sequence));
    }

    @Override
    public void bindView(Context context, View view,
                  GetCollectionLogContentCollectionLogVos item, int position) {
        // Row views are reused, so a holder is created only the first time a view is bound and
        // then kept in its tag.
        CollectionRecordViewHolder holder = (CollectionRecordViewHolder) view.getTag();
        if (holder == null) {
            holder = new CollectionRecordViewHolder(this, view);
            view.setTag(holder);
        }
        holder.bind(item);
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            // Hides the whole fragment view, not just the menu, so only the page marked visible
            // shows.
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
