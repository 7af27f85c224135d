/*
 * Lists the coupons that can be applied to an investment in one loan and lets the user pick one to
 * return to the calling activity. loadData sends an interest-deduct request for the loanId read
 * from the activity intent. Once couponContent has been set through the static setter,
 * populateList flattens it into a title row plus usable coupons, then a title row plus unusable
 * coupons, and hands that list to the base list fragment. bindView restores a preselected coupon
 * by id and marks the chosen row in the shared CouponSelection, and the options menu shows a
 * select or a cancel action depending on whether a row is selected.
 */
package com.solmero.lender.ui.invest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.solmero.android.widgets.XListView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.CouponContent;
import com.solmero.lender.net.api_v2.content.CouponContent.Coupon;
import com.solmero.lender.net.api_v2.content.CouponContent.CouponAvailable;
import com.solmero.lender.net.api_v2.content.CouponContent.CouponTitle;
import com.solmero.lender.net.api_v2.content.CouponContent.CouponUnAvailable;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.CouponClickListener;
import unnamed.CouponListCallback;
import unnamed.CouponSelection;
import unnamed.CouponViewHolder;
import unnamed.InterestDeductRequest;
import unnamed.RequestCodes;

public class InvestmentCouponFragment extends BaseListFragment<Coupon> {

  private long loanId;
  private String selectedCouponId;

  /**
   * Rows taken by the usable section of the flat list, its title row included, so 3 usable coupons
   * give 4; 0 when there are none.
   */
  int validItemCount = 0;
  
  /**
   * Result code handed back to the activity for any menu action other than select.
   */
  public static final int cancelResultCode = RequestCodes.resultCode();

  private CouponContent couponContent;

  private View headerView;

  private View emptyView;

  private View contentView;

  /**
   * Shared record of the chosen row: its position in the flat coupon list, whether it is selected
   * and its coupon id; position -1 means no row is chosen.
   */
  private CouponSelection selection;

  public InvestmentCouponFragment() {
    // Passes the coupon endpoint path and the row layout used for every list item to the base list
    // fragment.
    super(false, "nb/api/user/promotion/coupon/valid", R.layout.item_can_coupon);
    selection = new CouponSelection(null);
  }

  private void refreshIfNeeded() {
    // Clears the selection so no row is drawn as chosen and getSelectedCoupon must not be called
    // until a row is picked again.
    selection.selected = false;
    selection.position = -1;
  }

  private void adapterCount() {

    // Makes the activity rebuild its menu, so onCreateOptionsMenu runs again and swaps between the
    // select and cancel menus.
    getActivity().invalidateOptionsMenu();
  }

  private Coupon getSelectedCoupon() {
    // Converts a flat list position to an index into the usable coupons: position 0 is the
    // "available" title row, so position 1 maps to index 0; only valid while the chosen row lies
    // in the usable section.
    return couponContent.getValidCoupons().get(selection.position - 1);
  }

  /**
   * Public static helpers that let code outside the class set content, reset the selection,
   * rebuild the list, report load results and read private fields.
   */
  public static CouponContent setCouponContent(InvestmentCouponFragment fragment, CouponContent content) {
    fragment.couponContent = content;
    return content;
  }

  public static void resetSelection(InvestmentCouponFragment fragment) {
    fragment.refreshIfNeeded();
  }

  public static void refreshList(InvestmentCouponFragment fragment, int page, long offset, boolean hasMore) {
    fragment.populateList(page, offset, hasMore);
  }

  public static void notifyRequestComplete(InvestmentCouponFragment fragment, boolean success) {
    fragment.onLoadFinished(success, 0, false);
  }

  public static void updateOptionsMenu(InvestmentCouponFragment fragment) {
    fragment.adapterCount();
  }

  public static void notifyRequestFailed(InvestmentCouponFragment fragment) {
    fragment.onLoadFinished(false, 0, false);
  }

  public static CouponSelection getSelection(InvestmentCouponFragment fragment) {
    return fragment.selection;
  }

  public static XListView getXListView(InvestmentCouponFragment fragment) {
    return fragment.listView;
  }

  @Override
  protected void loadData(int page, int pageSize, long offset) {

    // Each call asks for the coupons of the current loanId; the callback receives page and offset
    // so the loaded data can be passed back with them.
    sendRequest(new InterestDeductRequest(loanId, "INTEREST_DEDUCT_TYPE"), new CouponListCallback(this, page, offset));
  }

  private void populateList(int page, long offset, boolean hasMore) {
    // Nothing is built until coupon content has been stored.
    if (couponContent == null) {
      return;
    }
    // Untyped list because it mixes title rows with usable and unusable coupon objects.
    List couponList = new ArrayList<>();

    List<CouponAvailable> validCoupons = couponContent.getValidCoupons();
    List<CouponUnAvailable> disabledCoupons = couponContent.getDisabledCoupons();

    if (validCoupons != null && validCoupons.size() != 0) {
      validItemCount = validCoupons.size() + 1;
      CouponTitle titleCan = new CouponTitle();

      titleCan.setCouponDisplayName(getString(R.string.coupon_is_available));
      couponList.add(titleCan);
      couponList.addAll(validCoupons);
    } else {
      validItemCount = 0;
    }

    int totalCount;
    if (disabledCoupons != null && disabledCoupons.size() != 0) {
      // Counts only the usable rows plus one title row for the unusable section; with 2 usable and
      // 5 unusable coupons this gives 2 + 1 + 1 = 4.
      totalCount = validItemCount + 0 + 1;
      CouponTitle titleUsed = new CouponTitle();
      titleUsed.setCouponDisplayName(getString(R.string.coupon_unavailable));

      couponList.add(titleUsed);

      couponList.addAll(disabledCoupons);

    } else {
      totalCount = validItemCount;
    }

    // The count is zero only when both coupon lists are null or empty, and then the header shows
    // its empty state instead of its content.
    if (totalCount == 0) {
      emptyView.setVisibility(View.VISIBLE);
      contentView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.GONE);
      contentView.setVisibility(View.VISIBLE);
    }

    onDataLoaded(totalCount, couponList, page, offset, hasMore);
  }

  @Override
  public void bindView(Context context, View view, Coupon data, int position) {
    CouponViewHolder holder = (CouponViewHolder) view.getTag();
    if (holder == null) {
      holder = new CouponViewHolder(this, view);
      view.setTag(holder);
    }

    // Preselects the coupon whose id came in the intent the first time its row is bound.
    if (!TextUtils.isEmpty(selectedCouponId) && data.getCouponId().equals(selectedCouponId)) {
      selection.couponId = selectedCouponId;
      selection.selected = true;
      selection.position = position;
      // Clearing the id makes the preselection happen once, so later rebinds do not override a
      // choice the user made.
      selectedCouponId = null;
      adapterCount();
    }

    boolean isSelected = false;
    // Only the row at the stored position can appear selected, and binding it refreshes the stored
    // coupon id from that row's data.
    if (position == selection.position) {
      selection.couponId = data.getCouponId();
      isSelected = selection.selected;
    }
    holder.bind(data, isSelected);
    // A new listener is set on each bind, so a recycled view always reports its current data and
    // position.
    view.setOnClickListener(new CouponClickListener(this, data, position));
  }

  @Override
  protected void onListViewReady(ListView list) {

    headerView = getLayoutInflater(null).inflate(R.layout.item_coupon_tip_recycler_header, null);
    emptyView = headerView.findViewById(R.id.empty);
    contentView = headerView.findViewById(R.id.content);
    // The header holds the empty and content views toggled by populateList; header and footer are
    // added before the base setup runs.
    list.addHeaderView(headerView);
    list.addFooterView(getLayoutInflater(null).inflate(R.layout.item_listview_footer, null));

    super.onListViewReady(list);

    // The loan and preselected coupon ids come from the hosting activity's intent; loanId is -1
    // when the extra is missing.
    loanId = getActivity().getIntent().getLongExtra("loanId", -1);
    selectedCouponId = getActivity().getIntent().getStringExtra("couponId");
    list.setDivider(null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Asks for menu callbacks before the base onCreate runs.
    setHasOptionsMenu(true);
    super.onCreate(savedInstanceState);
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // A selected row offers the select action; otherwise only the cancel menu is shown.
    if (selection != null && selection.selected) {
      inflater.inflate(R.menu.menu_coupon_select, menu);
    }else{
      inflater.inflate(R.menu.menu_coupon_cancel, menu);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    // Select returns the chosen coupon with RESULT_OK, and any other item returns
    // cancelResultCode; both paths then close the screen through onBackPressed.
    if (item.getItemId() == R.id.action_select) {
      Intent intent = new Intent();
      intent.putExtra("coupon", getSelectedCoupon());
      getActivity().setResult(Activity.RESULT_OK, intent);
    } else {
      getActivity().setResult(cancelResultCode);
    }
    getActivity().onBackPressed();
    return super.onOptionsItemSelected(item);
  }

}
