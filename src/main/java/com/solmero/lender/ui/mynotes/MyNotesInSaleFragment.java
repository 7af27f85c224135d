/*
 * Pages through the lender's loans listed for sale, using the trades endpoint instead of the notes
 * one. loadData requests one page with a SecuritizedLoansRequest, and SaleLoansCallback, built
 * with the page number and tip stamp, passes the result back through the static onDataLoaded. Each
 * SecuritizedLoan row binds through a SaleLoanViewHolder kept in the row view's tag.
 */
package com.solmero.lender.ui.mynotes;

import android.content.Context;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.UserSecuritizedLoansContent;

import java.util.List;

import unnamed.SaleLoanViewHolder;
import unnamed.SaleLoansCallback;
import unnamed.SecuritizedLoansRequest;

public class MyNotesInSaleFragment extends
    BaseListFragment<UserSecuritizedLoansContent.SecuritizedLoan> {

  public MyNotesInSaleFragment() {
    super(true, "api/v2/user/loans/trades", R.layout.item_my_note_sale);
  }

  @Override
  protected void loadData(final int pageNo, final int pageSize,
      final long lastUserTipStamp) {
    SecuritizedLoansRequest request = new SecuritizedLoansRequest();
    request.setPaging(pageNo, pageSize);
    request.setForceRefresh(true);
    request(request, new SaleLoansCallback(this, pageNo, lastUserTipStamp));
  }

  @Override
  public void bindItemView(Context context, View view,
      UserSecuritizedLoansContent.SecuritizedLoan value, int position) {
    // The holder is created on a view's first bind and cached in its tag, so recycled rows reuse
    // it.
    SaleLoanViewHolder holder = (SaleLoanViewHolder) view.getTag();
    if (holder == null) {
      holder = new SaleLoanViewHolder(this, view);
      view.setTag(holder);
    }
    holder.bind(value);
  }

  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    // The root view is shown or removed from layout along with the menu, so a hidden menu hides
    // this list; with no view yet only the flag changes.
    if(getView() != null){
      getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
  }

  /** Lets the page callback hand a loaded page to the list. */
  public static void onDataLoaded(MyNotesInSaleFragment fragment, long total, List list, int page, long tag, boolean hasMore) {
    // Hands the page to the inherited onDataLoaded without change.
    fragment.onDataLoaded(total, list, page, tag, hasMore);
  }
}
