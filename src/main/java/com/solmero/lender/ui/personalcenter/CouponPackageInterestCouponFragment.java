/*
 * Lists the user's interest coupons: available ones first, then a title row followed by the
 * unavailable ones, beneath a header holding an empty-state view, a button wired to an invest
 * listener and an all-loaded marker. loadPage sends a single unpaged list request with a callback
 * that gets this fragment, the page number and fromId. Code outside the class reaches the stored
 * response, rendering, reload and loading dismissal through the static helpers. bindCoupons relies
 * on initListView having assigned the header views first.
 */
package com.solmero.lender.ui.personalcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.CouponPackageInterestCouponContent;

import java.util.ArrayList;
import java.util.List;

import unnamed.InterestCouponListRequest;
import unnamed.InvestButtonClickListener;
import unnamed.InterestCouponListCallback;
import unnamed.InterestCouponViewHolder;

public class CouponPackageInterestCouponFragment extends BaseListFragment<CouponPackageInterestCouponContent.Coupon> {
    private View footerView;
    private View emptyView;
    int availableCount = 0;
    /**
     * Holds the response last stored by setContent; while it is null, bindCoupons returns without
     * touching any view.
     */
    private CouponPackageInterestCouponContent content;

    public CouponPackageInterestCouponFragment() {
        super(false, R.layout.cp_list_item_coupon_package_interest_coupon,
                "nb/api/user/coupons/interestcoupons");
    }

    private void bindCoupons(int pn, long next, boolean shouldClear) {
        if (content == null) {
            return;
        }

        List<CouponPackageInterestCouponContent.Coupon> couponList = new ArrayList<CouponPackageInterestCouponContent.Coupon>();
        List<CouponPackageInterestCouponContent.CouponAvailable> couponAvailableList = content
                .getAvailableInterestCouponList();
        List<CouponPackageInterestCouponContent.CouponUnAvailable> couponUnAvailableList = content
                .getUnavailableInterestCouponList();
        int totalCount;
        // Zero available coupons shows the empty view, though the total check further down hides
        // it again if unavailable coupons exist.
        if (couponAvailableList == null || couponAvailableList.size() == 0) {
            availableCount = 0;
            emptyView.setVisibility(View.VISIBLE);
        } else {
            availableCount = couponAvailableList.size();
            emptyView.setVisibility(View.GONE);
            couponList.addAll(couponAvailableList);
        }

        // 不可用的券只多计一行标题
        if (couponUnAvailableList == null || couponUnAvailableList.size() == 0) {
            totalCount = availableCount;
        } else {
            // Only one extra row is counted for the unavailable group: 2 available plus 4
            // unavailable give a totalCount of 3, while couponList holds 7 items.
            totalCount = availableCount + 1;
            couponList.add(new CouponPackageInterestCouponContent.CouponTitle());
            couponList.addAll(couponUnAvailableList);
        }

        if (totalCount == 0) {
            hideFooter();
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The footer shows only when no coupons are available but some unavailable ones exist;
        // when both lists are empty, or any coupon is available, it is hidden.
        if (availableCount == 0 && totalCount != 0) {
            showFooter();
        } else {
            hideFooter();
        }

        showListData(totalCount, couponList, pn, next, shouldClear);
    }

    @Override
    protected void loadPage(int pn, int pageSize, long fromId) {
        // pageSize goes unused, and the request itself has no paging parameters.
        sendRequest(new InterestCouponListRequest(), new InterestCouponListCallback(this, pn, fromId));
    }

    @Override
    public void bindItemView(Context aty, View view, final CouponPackageInterestCouponContent.Coupon item, int position) {
        // The holder is built once per row view and reused through the tag when the list recycles
        // that view.
        InterestCouponViewHolder vh = (InterestCouponViewHolder) view.getTag();
        // 用ViewHolder来缓存我们上面找到的各个控件，以便提高运行效率。
        if (vh == null) {
            vh = new InterestCouponViewHolder(this, view);
            view.setTag(vh);
        }
        // 显示这个item的实质内容
        vh.bind(item);
    }

    @Override
    protected void initListView(final ListView lv) {
        LayoutInflater inflater = getLayoutInflater(null);
        View header = inflater.inflate(R.layout.cp_list_item_coupon_package_interest_coupon_header, null);
        emptyView = header.findViewById(R.id.empty_view);
        Button investCouponBtn = (Button) header.findViewById(R.id.experience_coupon_exchange_coupons_btn);
        investCouponBtn.setOnClickListener(new InvestButtonClickListener(this));
        // The all-loaded marker lives in the header; the separately inflated footer below is a
        // different view.
        footerView = header.findViewById(R.id.all_loaded_footer);
        lv.addHeaderView(header);
        View footer = getLayoutInflater(null).inflate(R.layout.cp_list_item_welfare_center_footer, null);
        lv.addFooterView(footer);
        super.initListView(lv);
        lv.setDivider(null);
    }

    public static CouponPackageInterestCouponContent setContent(CouponPackageInterestCouponFragment fragment, CouponPackageInterestCouponContent content) {
        fragment.content = content;
        return content;
    }

    public static void reloadData(CouponPackageInterestCouponFragment fragment) {
        fragment.reload();
    }

    public static void finishLoading(CouponPackageInterestCouponFragment fragment) {
        fragment.dismissLoading();
    }

    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    private void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    public static void bindCouponsOf(CouponPackageInterestCouponFragment fragment, int pn, long next, boolean shouldClear) {
        fragment.bindCoupons(pn, next, shouldClear);
    }
}
