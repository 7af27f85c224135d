/*
 * Paged list of loans on offer, with a header line showing their total. Each page load sends two
 * requests: a one-record loan request, whose callback shows the total through showTotal, and the
 * requested page, whose callback passes it to the list through onDataLoaded. Rows are bound
 * through a view holder kept in each row's tag. The one menu item added here opens the
 * rates-and-fees web page.
 */
package com.solmero.lender.ui.browse;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.Loans;
import com.solmero.lender.v3.net.api_v2.content.SecuritizedLoans;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import unnamed.ApiRequest;
import unnamed.ApiRequest2;
import unnamed.LoanViewHolder;
import unnamed.LoansCallback;
import unnamed.LoansCallbackFactory;
import unnamed.LoansRequest;
import unnamed.PagedLoansRequest;
import unnamed.TotalHeaderClickListener;
import unnamed.UrlBuilder;

/**
 * 普遍收益列表.
 */
public class DispersiveLoansFragment_NewAPI extends BaseListFragment<Loans.Loan> {
  private TextView totalHeader;

  public DispersiveLoansFragment_NewAPI() {
    super(true, "api/v2/loans", R.layout.list_item_loan);
    setHasOptionsMenu(true);
  }

  private void refreshIfNeeded() {
    ApiRequest request = new LoansRequest();
    request.setRequireLogin(true);
    // Requests offset 0 with a limit of one record; it is sent with every page load, not only the
    // first.
    request.setPaging(0, 1);
    sendRequest(request, LoansCallbackFactory.create(this));
  }

  @Override
  protected void loadData(int offset, int limit, long loadedCount) {
    // Runs before the page request, so the total is requested again on every page load, later
    // pages included.
    refreshIfNeeded();
    ApiRequest2 request = new PagedLoansRequest(offset, limit);
    request.setRequireLogin(true);
    sendRequest(request, new LoansCallback(this, offset, loadedCount));
  }

  @Override
  public void bindView(Context context, View view, Loans.Loan item, int position) {
    LoanViewHolder holder = (LoanViewHolder) view.getTag();
    // A recycled row already holds its holder in the tag; only new row views create one, so the
    // holder is built once per row view.
    if (holder == null) {
      holder = new LoanViewHolder(this, view);
      view.setTag(holder);
    }
    holder.bind(item);
  }

  @Override
  protected void onListViewReady(ListView lv) {
    super.onListViewReady(lv);
    lv.setDivider(null);
    // Inflated against the list for its layout params but not attached (false); it is added only
    // when a non-zero total arrives.
    totalHeader = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_loan_total, lv, false);
    totalHeader.setOnClickListener(new TotalHeaderClickListener(this));
  }

  @Override
  public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
    // Re-enabled on every response, success or failure, so loading more can be tried again.
    setLoadMoreEnabled(true);
    return super.onApiResponse(response);
  }

  private void onTotalResponse(APIResponse response) {
    int total = ((SecuritizedLoans) response.getData()).getTotalRecords();
    if (total != 0) {
      // The header is added only while the list has at most one header, so repeated totals update
      // the text instead of adding it again. With one existing header the total header becomes the
      // second; later responses see two and only set the text.
      if (getListView().getHeaderViewsCount() <= 1) {
        getListView().addHeaderView(totalHeader);
      }
      totalHeader.setText(getString(R.string.available_total_loan, total));
    } else {
      // A total of zero takes the header off the list.
      getListView().removeHeaderView(totalHeader);
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 0, Menu.NONE, R.string.feed_note_chg),
        MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);

    // Opens the rates-and-fees page, titled from a string resource, then lets the base class
    // handle the item as well.
    WebViewActivity.startWebPageSimple(getContext(), UrlBuilder.build("public/rates-and-fees"),
        getString(R.string.rates_and_fees), false);

    return super.onOptionsItemSelected(item);
  }

  /** Lets the page callback hand a loaded page to the list. */
  public static void onDataLoaded(DispersiveLoansFragment_NewAPI fragment, long total, List list, int page, long tag, boolean hasMore) {
    fragment.onDataLoaded(total, list, page, tag, hasMore);
  }

  /** Lets the total request's callback show the number of loans on offer. */
  public static void showTotal(DispersiveLoansFragment_NewAPI fragment, APIResponse response) {
    fragment.onTotalResponse(response);
  }
}
