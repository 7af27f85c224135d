/*
 * Shows virtual-note details as a list. The loadData override sends a VirtualNotesRequest for one
 * page, with a listener that holds this fragment, the page and the known total. Results enter
 * through onDataLoaded, which code outside the fragment reaches through refreshDetails. bindView
 * draws each row and caches one ItemBinder per row view.
 */
package com.solmero.lender.net.api_v2;

import android.content.Context;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.VirtualNotes;

import java.util.List;

import unnamed.ItemBinder;
import unnamed.VirtualNotesListener;
import unnamed.VirtualNotesRequest;
import unnamed.ApiRequest2;

public class VirtualDetailsFragment extends
        BaseListFragment<VirtualNotes.Detail> {

    public VirtualDetailsFragment() {
        super(true, "api/v2/user/virtualnotes",
                R.layout.listitem_virtual_details);
    }

    @Override
    protected void loadData(int page, int pageSize, long totalRecord) {
        ApiRequest2 request = new VirtualNotesRequest(page, pageSize);
        request.setPage(page, pageSize);
        execute(request, new VirtualNotesListener(this, page, totalRecord));
    }
    
    /**
     * Static entry point that passes loaded rows and paging state unchanged to
     * fragment.onDataLoaded, for callers that hold only a fragment reference.
     */
    public static void refreshDetails(VirtualDetailsFragment fragment,
            long totalRecords, List<VirtualNotes.Detail> dataList, int page,
            long pages, boolean more) {
        fragment.onDataLoaded(totalRecords, dataList, page, pages, more);
    }

    @Override
    public void bindView(Context context, View view,
            VirtualNotes.Detail itemData, int position) {
        // A recycled row view keeps its binder in its tag, so the binder is built only the first
        // time the view is bound and is reused for later positions.
        ItemBinder binder = (ItemBinder) view.getTag();
        if (binder == null) {
            binder = new ItemBinder(this, view, null);
            view.setTag(binder);
        }

        ItemBinder.bind(binder, itemData);
    }

}
