/*
 * Pages through the user's auto-reinvestment plans as a list. The base class calls loadData for
 * each page, and the request is built for that page and limit. Its callback holds the target page
 * and refresh timestamp and hands results back through the static onDataLoaded wrapper. bindView
 * fills each row through a holder cached on the row view.
 */
package com.solmero.lender.ui.account;

import android.content.Context;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.AutoReinvestments;

import java.util.List;

import unnamed.ApiRequest2;
import unnamed.AutoReinvestmentHolder;
import unnamed.AutoReinvestmentsCallback;
import unnamed.AutoReinvestmentsRequest;

public class AutoReinvestmentsFragment extends BaseListFragment<AutoReinvestments.UserPlan> {
  
  public AutoReinvestmentsFragment() {
    super(true, "api/v2/user/plans/autoreinvestments", R.layout.fragment_auto_reinvestments);
  }

  public static void onDataLoaded(AutoReinvestmentsFragment fragment, long total, List items, int page, long refreshTimeStamp, boolean complete) {
    fragment.onDataLoaded(total, items, page, refreshTimeStamp, complete);
  }
  
  @Override
  public void bindView(Context context, View convertView, AutoReinvestments.UserPlan item, int position) {
    // Rows are recycled, so a holder is created and stored in the view's tag only the first time a
    // view is bound; later binds reuse it.
    AutoReinvestmentHolder holder = (AutoReinvestmentHolder)convertView.getTag();
    if(holder == null) {
      holder = new AutoReinvestmentHolder(this, convertView);
      convertView.setTag(holder);
    }
    AutoReinvestmentHolder.bindData(holder, item);
  }

  @Override
  protected void loadData(final int targetPage, int limit, final long refreshTimeStamp) {
    ApiRequest2 request = new AutoReinvestmentsRequest();
    request.setPage(targetPage, limit);
    // The page and timestamp travel with the callback, so its result can be matched to the request
    // that asked for it.
    sendRequest(request, new AutoReinvestmentsCallback(this, targetPage, refreshTimeStamp));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.auto_reinvestments_page;
  }
  
}
