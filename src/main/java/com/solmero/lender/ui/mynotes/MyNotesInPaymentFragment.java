/*
 * Pages through the lender's notes in repayment, using a "MyNotesNew" request on the notes
 * endpoint. loadData asks for one page, PaymentNotesCallback, given the page number and tip stamp,
 * hands the result back through the static onDataLoaded, and each row binds through a
 * PaymentNoteViewHolder cached in the row view's tag.
 */
package com.solmero.lender.ui.mynotes;

import android.content.Context;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api.content.GetLenderNotesContentItems;

import java.util.List;

import unnamed.MyNotesRequest;
import unnamed.PaymentNoteViewHolder;
import unnamed.PaymentNotesCallback;

public class MyNotesInPaymentFragment extends
    BaseListFragment<GetLenderNotesContentItems> {
  public MyNotesInPaymentFragment() {
    super(true, "api/v2/user/loans/notes", R.layout.item_my_notes_inpayment);
  }

  @Override
  protected void loadData(final int pageNo, final int pageSize,
      final long lastUserTipStamp) {
    MyNotesRequest request = new MyNotesRequest("MyNotesNew");
    request.setPaging(pageNo, pageSize);
    request.setForceRefresh(true);
    request(request, new PaymentNotesCallback(this, pageNo, lastUserTipStamp));
  }

  @Override
  public void bindItemView(Context context, View view,
      GetLenderNotesContentItems value, int position) {
    // First bind of a row view creates its holder and stores it in the tag; later binds reuse it.
    PaymentNoteViewHolder holder = (PaymentNoteViewHolder) view.getTag();
    if (holder == null) {
      holder = new PaymentNoteViewHolder(this, view);
      view.setTag(holder);
    }
    holder.bind(value);
  }

  @Override
  protected int getTitleResId() {
    // 0 is not a valid resource id, so this fragment supplies no title string of its own.
    return 0;
  }

  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    // Mirrors menu visibility onto the root view so the list disappears when its menu is hidden;
    // skipped while the view does not exist.
    if(getView() != null){
      getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
  }

  /** Lets the page callback hand a loaded page to the list. */
  public static void onDataLoaded(MyNotesInPaymentFragment fragment, long total, List list, int page, long tag, boolean hasMore) {
    // Forwards the loaded page unchanged to the inherited onDataLoaded.
    fragment.onDataLoaded(total, list, page, tag, hasMore);
  }
}
