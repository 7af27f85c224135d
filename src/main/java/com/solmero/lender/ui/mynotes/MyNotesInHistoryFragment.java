/*
 * Pages through the lender's completed notes from the same notes endpoint as the other note tabs.
 * Each loadData asks for one page with a "MyNotesComplete" request, and HistoryNotesCallback,
 * built with that page number and tip stamp, returns the result through the static onDataLoaded.
 * Rows bind through a HistoryNoteViewHolder kept in the row view's tag.
 */
package com.solmero.lender.ui.mynotes;

import android.content.Context;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api.content.GetLenderNotesContentItems;

import java.util.List;

import unnamed.HistoryNoteViewHolder;
import unnamed.HistoryNotesCallback;
import unnamed.MyNotesRequest;

public class MyNotesInHistoryFragment extends
    BaseListFragment<GetLenderNotesContentItems> {

  public MyNotesInHistoryFragment() {
    super(true, "api/v2/user/loans/notes", R.layout.item_my_notes_inhistory);
  }

  @Override
  protected void loadData(final int pageNo, final int pageSize,
      final long lastUserTipStamp) {
    MyNotesRequest request = new MyNotesRequest("MyNotesComplete");
    request.setPaging(pageNo, pageSize);
    request.setForceRefresh(true);
    request(request, new HistoryNotesCallback(this, pageNo, lastUserTipStamp));
  }

  @Override
  public void bindItemView(Context context, View view,
      GetLenderNotesContentItems value, int position) {
    // The holder is created on a view's first bind and stored in its tag, so recycled views reuse
    // it.
    HistoryNoteViewHolder holder = (HistoryNoteViewHolder) view.getTag();
    if (holder == null) {
      holder = new HistoryNoteViewHolder(this, view);
      view.setTag(holder);
    }
    holder.bind(value);
  }

  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    // The root view follows menu visibility, hiding this list whenever its menu is hidden; a null
    // view means nothing is drawn yet, so only the flag is set.
    if(getView() != null){
      getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
  }

  /** Lets the page callback hand a loaded page to the list. */
  public static void onDataLoaded(MyNotesInHistoryFragment fragment, long total, List list, int page, long tag, boolean hasMore) {
    // Passes the loaded page straight to the inherited onDataLoaded.
    fragment.onDataLoaded(total, list, page, tag, hasMore);
  }
}
