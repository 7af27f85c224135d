/*
 * Pages through the lender's notes that are still in funding, backed by the notes endpoint. Each
 * loadData sends a "MyPendingNotes" request for one page, and PendingNotesCallback, given that
 * page number and tip stamp, hands the result back through the static onDataLoaded into the
 * inherited list. Rows bind through a PendingNoteViewHolder cached in each row view's tag.
 */
package com.solmero.lender.ui.mynotes;

import android.content.Context;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api.content.GetLenderNotesContentItems;

import java.util.List;

import unnamed.MyNotesRequest;
import unnamed.PendingNoteViewHolder;
import unnamed.PendingNotesCallback;

public class MyNotesInFundingFragment extends
    BaseListFragment<GetLenderNotesContentItems> {
  public MyNotesInFundingFragment() {
    super(true, "api/v2/user/loans/notes", R.layout.item_my_notes_infunding);
  }

  @Override
  protected void loadData(final int pageNo, final int pageSize,
      final long lastUserTipStamp) {
    MyNotesRequest request = new MyNotesRequest("MyPendingNotes");
    request.setPaging(pageNo, pageSize);
    request.setForceRefresh(true);
    request(request, new PendingNotesCallback(this, pageNo, lastUserTipStamp));
  }

  @Override
  public void bindItemView(Context context, View view,
      GetLenderNotesContentItems value, int position) {
    // A row view gets its holder on first bind and keeps it in the tag, so a recycled view reuses
    // the same holder.
    PendingNoteViewHolder holder = (PendingNoteViewHolder) view.getTag();
    if (holder == null) {
      holder = new PendingNoteViewHolder(this, view);
      view.setTag(holder);
    }
    holder.bind(value);
  }

  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    // Menu visibility is mirrored onto the root view, so whatever hides this fragment's menu also
    // hides its list; before the view exists only the flag changes.
    if(getView() != null){
      getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
  }

  /** Lets the page callback hand a loaded page to the list. */
  public static void onDataLoaded(MyNotesInFundingFragment fragment, long total, List list, int page, long tag, boolean hasMore) {
    // Forwards its arguments unchanged to the inherited onDataLoaded.
    fragment.onDataLoaded(total, list, page, tag, hasMore);
  }
}
