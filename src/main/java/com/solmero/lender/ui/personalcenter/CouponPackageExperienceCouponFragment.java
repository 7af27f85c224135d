/*
 * Shows the user's experience coupons in a list fragment: available coupons first, then a title
 * row and the unavailable ones, under a header that holds an empty-state view, an exchange button
 * and an all-loaded marker. loadPage sends one unpaged list request, and its callback gets this
 * fragment, the page number and fromId. Code outside the class reaches the stored response,
 * rendering, exchange, reload and loading state through the static helpers. bindCoupons relies on
 * initListView having assigned the header views first.
 */
package com.solmero.lender.ui.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.CouponPackageExperienceCouponContent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExperienceCouponListRequest;
import unnamed.ExchangeCouponRequest;
import unnamed.ExchangeButtonClickListener;
import unnamed.ExperienceCouponListCallback;
import unnamed.ExchangeCouponCallback;
import unnamed.ExperienceCouponViewHolder;

public class CouponPackageExperienceCouponFragment extends BaseListFragment<CouponPackageExperienceCouponContent.Coupon> {
    private View footerView;
    private View emptyView;
    int availableCount = 0;


    /**
     * Holds the last response handed in through setContent; bindCoupons does nothing while it is
     * null.
     */
    private CouponPackageExperienceCouponContent content;

    public CouponPackageExperienceCouponFragment() {
        super(false, R.layout.cp_list_item_coupon_package_experience_coupon,
                "api/v2/user/coupons/experiencecoupon/query");
    }

    private void bindCoupons(int pn, long next, boolean shouldClear) {
        if (content == null) {
            return;
        }
        List<CouponPackageExperienceCouponContent.Coupon> couponList = new ArrayList<CouponPackageExperienceCouponContent.Coupon>();
        List<CouponPackageExperienceCouponContent.CouponAvailable> couponAvailableList = content
                .getAvailableExperienceCouponList();
        List<CouponPackageExperienceCouponContent.CouponUnAvailable> couponUnAvailableList = content
                .getUnavailableExperienceCouponList();
        int totalCount;
        // A null or empty available list counts as zero and shows the empty view, which may be
        // hidden again below if unavailable coupons exist.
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
            // Example: 3 available and 5 unavailable coupons give a totalCount of 4 but a
            // couponList of 9 entries, since only the title row is added to the count.
            totalCount = availableCount + 1;
            couponList.add(new CouponPackageExperienceCouponContent.CouponTitle());
            couponList.addAll(couponUnAvailableList);
        }

        // As a result, the empty view stays visible only when both lists are empty, because any
        // nonzero total hides it here.
        if (totalCount == 0) {
            hideFooter();
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The all-loaded footer appears only when there are no available coupons but some
        // unavailable ones; for example, 0 available and 2 unavailable give a totalCount of 1. In
        // every other case it is hidden.
        if (availableCount == 0 && totalCount != 0) {
            showFooter();
        } else {
            hideFooter();
        }

        // The count passed is the number of available coupons plus the title row, not the size of
        // couponList.
        showListData(totalCount, couponList, pn, next, shouldClear);
    }

    private void exchangeCoupon(final CouponPackageExperienceCouponContent.Coupon coupon) {
        showLoading();
        // Reads the account id from the shared user profile at call time, so the exchange is made
        // for the account logged in at that moment.
        long aid = UserProfileUtils.getInstance().getUserProfile().getAid();
        sendRequest(new ExchangeCouponRequest(aid, coupon.getCouponName(), coupon.getCouponId()),
                new ExchangeCouponCallback(this, coupon));

    }

    @Override
    protected void loadPage(int pn, int pageSize, long fromId) {
        // pageSize is ignored and the request carries no paging arguments; pn and fromId only
        // travel to the callback.
        sendRequest(new ExperienceCouponListRequest(), new ExperienceCouponListCallback(this, pn, fromId));
    }

    @Override
    public void bindItemView(Context aty, View view, final CouponPackageExperienceCouponContent.Coupon item, int position) {
        // Rows are recycled, so a holder is created and stored in the view's tag only the first
        // time a view is bound.
        ExperienceCouponViewHolder vh = (ExperienceCouponViewHolder) view.getTag();
        // 用ViewHolder来缓存我们上面找到的各个控件，以便提高运行效率。
        if (vh == null) {
            vh = new ExperienceCouponViewHolder(this, view);
            view.setTag(vh);
        }
        // 显示这个item的实质内容
        vh.bind(item);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Set before super.onInit runs, so the setting is already in place during the base class's
        // initialization.
        setLoadOnCreate(true);
        super.onInit(savedInstanceState);
    }

    @Override
    protected void initListView(final ListView lv) {
        LayoutInflater inflater = getLayoutInflater(null);
        View header = inflater.inflate(R.layout.cp_list_item_coupon_package_experience_coupon_header, null);
        emptyView = header.findViewById(R.id.empty_view);
        Button exchangeCouponBtn = (Button) header.findViewById(R.id.experience_coupon_exchange_coupons_btn);
        exchangeCouponBtn.setOnClickListener(new ExchangeButtonClickListener(this));
        // The all-loaded marker is found inside the header, not in the separate footer inflated
        // below.
        footerView = header.findViewById(R.id.all_loaded_footer);
        lv.addHeaderView(header);
        View footer = getLayoutInflater(null).inflate(R.layout.cp_list_item_welfare_center_footer, null);
        lv.addFooterView(footer);
        super.initListView(lv);
        lv.setDivider(null);
    }

    public static CouponPackageExperienceCouponContent setContent(CouponPackageExperienceCouponFragment fragment, CouponPackageExperienceCouponContent content) {
        fragment.content = content;
        return content;
    }

    public static void reloadData(CouponPackageExperienceCouponFragment fragment) {
        fragment.reload();
    }

    public static void reloadCoupons(CouponPackageExperienceCouponFragment fragment) {
        // reloadCoupons and refreshCoupons both call refreshList and behave the same, while
        // reloadData calls reload instead.
        fragment.refreshList();
    }

    public static void refreshCoupons(CouponPackageExperienceCouponFragment fragment) {
        fragment.refreshList();
    }

    public static BaseFragmentActivity getParentActivity(CouponPackageExperienceCouponFragment fragment) {
        return fragment.getBaseActivity();
    }

    public static void finishLoading(CouponPackageExperienceCouponFragment fragment) {
        fragment.dismissLoading();
    }

    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    private void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    public static void setLoading(CouponPackageExperienceCouponFragment fragment, boolean loading) {
        fragment.setLoadingState(loading);
    }

    public static void bindCouponsOf(CouponPackageExperienceCouponFragment fragment, int pn, long next, boolean shouldClear) {
        fragment.bindCoupons(pn, next, shouldClear);
    }

    public static void exchangeCouponOf(CouponPackageExperienceCouponFragment fragment, CouponPackageExperienceCouponContent.Coupon coupon) {
        fragment.exchangeCoupon(coupon);
    }
}
