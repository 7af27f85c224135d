/*
 * Lists the interest-rate coupons for one loan and lets the user pick one to send back to the
 * hosting activity. loadPage sends a request built from the loan id, and InterestCouponCallback
 * receives this fragment. The static helpers let outside code store the content, rebuild the list,
 * update loading state and refresh the menu. buildCouponList places the available coupons first,
 * then a title row, then the unavailable ones. A CouponSelection object is shared by bindView, the
 * click listener and the menu. A preselected coupon id is matched once during binding. Choosing
 * "use" returns the selected available coupon with RESULT_OK, and any other menu item returns
 * cancelResultCode.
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
import com.solmero.lender.net.api_v2.content.InterestCouponContent;

import java.util.ArrayList;
import java.util.List;

import unnamed.CouponClickListener;
import unnamed.CouponSelection;
import unnamed.CouponViewHolder;
import unnamed.InterestCouponCallback;
import unnamed.InterestCouponRequest;
import unnamed.ResultCodes;

/**
 * 计划优惠.
 */
public class InterestRateCouponFragment extends BaseListFragment<InterestCouponContent.Coupon> {


    private InterestCouponContent couponContent;


    private View headerView;

    private View emptyView;

    private View noAvailableHint;

    /**
     * Taken from ResultCodes.newCode() once, when the class is initialised, and then shared by
     * every instance.
     */
    public final static int cancelResultCode = ResultCodes.newCode();

    private long loanId;
    private String couponId;


    public InterestRateCouponFragment() {
        super(false, R.layout.item_interest_coupon, "api/v2/user/plans/{planId}/interestcoupon/query");
    }

    public static InterestCouponContent setCouponContent(InterestRateCouponFragment fragment, InterestCouponContent couponContent) {
        fragment.couponContent = couponContent;
        return couponContent;
    }

    public static void resetSelection(InterestRateCouponFragment fragment) {
        fragment.clearSelection();
    }

    public static void showCouponList(InterestRateCouponFragment fragment, int pageIndex, long totalRecords, boolean append) {
        fragment.buildCouponList(pageIndex, totalRecords, append);
    }

    public static void notifyLoadState(InterestRateCouponFragment fragment, boolean state) {
        fragment.setLoadingState(state);
    }

    public static void refreshMenu(InterestRateCouponFragment fragment) {
        fragment.invalidateMenu();
    }

    public static void completeLoad(InterestRateCouponFragment fragment) {
        fragment.stopLoading();
    }

    public static CouponSelection getSelection(InterestRateCouponFragment fragment) {
        return fragment.selection;
    }

    public static XListView getListView(InterestRateCouponFragment fragment) {
        return fragment.listView;
    }


    /**
     * Does nothing until the content has been stored. Example: 3 available and 2 unavailable
     * coupons give 6 rows (3 coupons, a title row, 2 coupons), availableCount 3, interestRateCount
     * 4, hint hidden. With 0 available and 2 unavailable, the empty view shows, the rows are the
     * title plus 2, the count is 1 and the hint shows. When both lists are empty, the list is
     * empty and the count is 0.
     */
    private void buildCouponList(int pageIndex, long totalRecords, boolean append) {
        if (couponContent != null) {
            List<InterestCouponContent.Coupon> couponList = new ArrayList<>();
            List<InterestCouponContent.CouponAvailable> availableCouponList = couponContent.getCurrentPlanAvailableInterestCouponList();
            List<? extends InterestCouponContent.Coupon> unavailableCoupons = couponContent.getCurrentPlanUnavailableInterestCouponList();
            int interestRateCount = 0;
            if (availableCouponList == null || availableCouponList.size() == 0) {
                availableCount = 0;
                emptyView.setVisibility(View.VISIBLE);
            } else {
                availableCount = availableCouponList.size();
                emptyView.setVisibility(View.GONE);
                couponList.addAll(availableCouponList);
            }


            // This count covers the available coupons plus one for the whole unavailable group,
            // not one per unavailable coupon.
            interestRateCount = availableCount;
            if (unavailableCoupons != null && unavailableCoupons.size() != 0) {
                couponList.add(new InterestCouponContent.CouponTitle());
                couponList.addAll(unavailableCoupons);
                interestRateCount += 1;
            }

            // The hint is hidden when there is nothing at all and shown when only unavailable
            // coupons exist. When available coupons exist, the hint is hidden.
            if (interestRateCount == 0 || availableCount != 0) hideNoAvailableHint();
            if (availableCount == 0 && interestRateCount != 0) showNoAvailableHint();

            setListData(interestRateCount, couponList, pageIndex, totalRecords, append);
        }
    }

    private void showNoAvailableHint() {
        noAvailableHint.setVisibility(View.VISIBLE);
    }

    private void hideNoAvailableHint() {
        noAvailableHint.setVisibility(View.GONE);
    }

    /**
     * Overwritten on each buildCouponList call. It is package-visible, not private.
     */
    int availableCount = 0;
    @Override
    protected void loadPage(int pageIndex, int pageSize, long totalRecords) {
        // The request depends only on loanId. pageIndex and totalRecords are carried in the
        // callback so the result can be placed on the right page.
        sendRequest(new InterestCouponRequest(loanId), new InterestCouponCallback(this, pageIndex, totalRecords));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turned on before super.onCreate so the fragment's options menu is requested from the
        // start.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    private void clearSelection() {
        // Position -1 matches no row in bindView, so no row is drawn as checked. selectedId is
        // left as it was.
        selection.position = (-1);
        selection.selected = (false);
    }

    private void invalidateMenu() {
        getActivity().invalidateOptionsMenu();
    }

    private InterestCouponContent.Coupon getSelectedCoupon() {
        // Indexes the available list with the selected list position. This relies on available
        // coupons filling the first rows, as buildCouponList arranges.
        InterestCouponContent.CouponAvailable avaliableCoupon = couponContent.getCurrentPlanAvailableInterestCouponList().get(selection.position);
        return avaliableCoupon;
    }

    /**
     * Built with a null argument and shared with the click listener through getSelection.
     */
    private CouponSelection selection = new CouponSelection(null);

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu variant depends on whether a coupon is selected. invalidateMenu makes the
        // activity rebuild it after the selection changes.
        if (selection != null && selection.selected) {
            inflater.inflate(R.menu.menu_interest_rate_coupon_ok, menu);
        } else {
            inflater.inflate(R.menu.menu_interest_rate_coupon, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the "use" item returns a coupon. Every other item sets cancelResultCode. In both
        // cases the activity then goes back.
        if (item.getItemId() == R.id.action_use) {
            Intent intent = new Intent();
            intent.putExtra("coupon", getSelectedCoupon());
            getActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            getActivity().setResult(cancelResultCode);
        }
        getActivity().onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initListView(ListView lv) {
        // The empty view and the no-available hint sit inside this header, so buildCouponList can
        // only run after initListView.
        headerView = getLayoutInflater((Bundle) null).inflate(R.layout.interest_rate_coupon_header, null);
        emptyView = headerView.findViewById(R.id.ll_interest_rate_empty_view);
        noAvailableHint = headerView.findViewById(R.id.ll_interest_rate_no_available_hint);
        lv.addHeaderView(headerView);
        lv.addFooterView(getLayoutInflater((Bundle) null).inflate(R.layout.item_black_border, null));
        super.initListView(lv);
        // The arguments are read here, so loanId is set before any page request. It defaults to -1
        // when absent.
        loanId = getArguments().getLong("loanId", -1);
        couponId = getArguments().getString("couponId");
        lv.setDivider(null);
    }

    @Override
    public void bindView(Context context, View convertView, InterestCouponContent.Coupon data, int position) {
        // The holder is cached in the row's tag, so recycled views reuse it.
        CouponViewHolder holder = (CouponViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new CouponViewHolder(this, convertView);
            convertView.setTag(holder);
        }

        // The first bound row whose id matches the preselected coupon becomes the selection.
        // couponId is then cleared so the match happens only once, and the menu is refreshed to
        // show the confirm variant.
        if (!TextUtils.isEmpty(couponId) && data.getInterestCouponIncreasedId().equals(couponId)) {
            selection.selectedId = (couponId);
            selection.selected = (true);
            selection.position = (position);
            couponId = null;
            invalidateMenu();
        }

        boolean isChecked = false;
        // A row is checked only at the selected position. Each time that row is bound, selectedId
        // is refreshed from its data.
        if (position == selection.position) {
            isChecked = selection.selected;
            selection.selectedId = (data.getInterestCouponIncreasedId());
        }
        holder.bind(data, isChecked);

        // the coupon view click event.
        convertView.setOnClickListener(new CouponClickListener(this, data, position));
    }

}
