/*
 * Shows the lender's notes as a paged list of repayment rows. Each page is requested with page and
 * size through RepaymentRequest, and RepaymentCallback passes the result back through onDataLoaded
 * to the base list. Rows reuse a holder kept in each view's tag.
 */
package com.solmero.lender.ui.myplans;

import android.content.Context;
import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api.content.GetLenderNotesContentItems;

import java.util.List;

import unnamed.ApiRequest;
import unnamed.RepaymentCallback;
import unnamed.RepaymentHolder;
import unnamed.RepaymentRequest;

public class MyPlansRepaymentFragment extends BaseListFragment<GetLenderNotesContentItems> {

    public MyPlansRepaymentFragment() {
        super(true, "api/v2/user/plans/notes", R.layout.view_repayment_item);
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    /**
     * Ties the root view's visibility to the menu visibility, so the page is gone whenever its
     * menu is hidden; before the view exists, nothing changes.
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
        ApiRequest request = new RepaymentRequest();
        // The page number and page size come from the base list, so paging is controlled there.
        request.setPageInfo(page, numPerPage);
        request.setPaged(true);
        sendRequest(request, new RepaymentCallback(this, page, dataTag));
    }

    @Override
    public void bindView(Context context, View convertView, GetLenderNotesContentItems rawDataItem, int position) {
        RepaymentHolder holder = (RepaymentHolder) convertView.getTag();
        // The holder is created only for a view that has none yet; recycled views keep theirs.
        if (holder == null) {
            holder = new RepaymentHolder(this, convertView);
            convertView.setTag(holder);
        }
        holder.bind(rawDataItem);
    }

    @Override
    public boolean onApiResponse(APIResponse<? extends JSONDeserializable> res) {
        return super.onApiResponse(res);
    }

    /** Lets the page callback hand a loaded page to the list. */
    public static void onDataLoaded(MyPlansRepaymentFragment fragment, long total, List list, int page, long tag, boolean hasMore) {
        fragment.onDataLoaded(total, list, page, tag, hasMore);
    }
}
