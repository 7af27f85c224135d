/*
 * Pages through notes the lender has transferred, from the transferred-notes endpoint. loadData
 * requests one page with a TransferedLoansRequest, and TransferedNotesCallback, built with the
 * page number and tip stamp, returns the result through the static onDataLoaded. Each
 * TransferedLoans.Note row binds through a TransferedNoteViewHolder cached in the row view's tag.
 */
package com.solmero.lender.ui.mynotes;

import android.content.Context;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.TransferedLoans;

import java.util.List;

import unnamed.TransferedLoansRequest;
import unnamed.TransferedNoteViewHolder;
import unnamed.TransferedNotesCallback;

public class MyNotesTransferedFragment extends
    BaseListFragment<TransferedLoans.Note> {

  public MyNotesTransferedFragment() {
    // Rows reuse the history item layout, though they bind TransferedLoans.Note values through
    // their own holder.
    super(true, "api/v2/user/loans/transferrednotes", R.layout.item_my_notes_inhistory);
  }

  @Override
  protected void loadData(final int pageNo, final int pageSize,
      final long lastUserTipStamp) {
    TransferedLoansRequest request = new TransferedLoansRequest();
    request.setPaging(pageNo, pageSize);
    request.setForceRefresh(true);
    request(request, new TransferedNotesCallback(this, pageNo, lastUserTipStamp));
  }

  @Override
  public void bindItemView(Context context, View view,
      TransferedLoans.Note value, int position) {
    // The holder is made on a view's first bind and kept in its tag, so recycled rows reuse it.
    TransferedNoteViewHolder holder = (TransferedNoteViewHolder) view.getTag();
    if (holder == null) {
      holder = new TransferedNoteViewHolder(this, view);
      view.setTag(holder);
    }
    holder.bind(value);
  }

  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    // Root view visibility tracks menu visibility, hiding the list when its menu is hidden; with
    // no view yet only the flag is set.
    if(getView() != null){
      getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
  }

  /** Lets the page callback hand a loaded page to the list. */
  public static void onDataLoaded(MyNotesTransferedFragment fragment, long total, List list, int page, long tag, boolean hasMore) {
    fragment.onDataLoaded(total, list, page, tag, hasMore);
  }
}
