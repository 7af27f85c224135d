/*
 * Turns a month's daily earnings into expandable rows. setValues sorts the earnings newest first
 * and builds one ProfitGroup per day. Each group has a title item (date and daily profit) and one
 * content item (plan, deduction coupon and interest coupon amounts). The groups go to a
 * ProfitDetailAdapter that is created on first use and reused afterwards. Rows are laid out
 * vertically with a divider between them, and nested scrolling is off.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ui.presentation.profitdetail.presentation.adapter.ProfitContentItem;
import com.solmero.lender.ui.presentation.profitdetail.presentation.adapter.ProfitDetailAdapter;
import com.solmero.lender.ui.presentation.profitdetail.presentation.adapter.ProfitGroup;
import com.solmero.lender.ui.presentation.profitdetail.presentation.adapter.ProfitTitleItem;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEverydayEarning;
import com.solmero.lender.widget.v3.DividerItemDecoration;

import solmero.com.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccMonthRecyclerView extends RecyclerView {
    public AccMonthRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AccMonthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccMonthRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        setNestedScrollingEnabled(false);
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new DividerItemDecoration(context, R.drawable.shape_settings_divider));
    }

    /**
     * Expects a non-null, non-empty list, because it sorts without a check. AccMonthEveryDayLayout
     * routes null and empty input to its empty view instead.
     */
    public void setValues(ArrayList<ProfitDetailMonthEverydayEarning.ProfitDetailMonthEverydayItemEarning> earnings) {
        // sort by date desc
        Collections.sort(earnings, dateComparator);

        // The capacity equals the earnings count, because buildGroups adds exactly one group per
        // earning, in sorted order.
        ArrayList<ProfitGroup> groups = new ArrayList<>(CollectionUtils.sizeOf(earnings));
        buildGroups(earnings, groups);

        // The first call creates and attaches the adapter, and later calls reuse it. The new group
        // objects replace the old ones, so expanded flags set on the previous groups do not carry
        // over.
        ProfitDetailAdapter adapter = (ProfitDetailAdapter) getAdapter();
        if (adapter == null) {
            adapter = new ProfitDetailAdapter();
            setAdapter(adapter);
        }
        // The groups field is assigned directly, so notifyDataSetChanged is what makes the list
        // rebind.
        adapter.groups = groups;
        adapter.notifyDataSetChanged();
    }

    private static void buildGroups(List<ProfitDetailMonthEverydayEarning.ProfitDetailMonthEverydayItemEarning> earnings, List<ProfitGroup> result) {
        final int size = earnings.size();
        for (int i = 0; i < size; i++) {
            ProfitDetailMonthEverydayEarning.ProfitDetailMonthEverydayItemEarning earning = earnings.get(i);

            ProfitTitleItem title = new ProfitTitleItem();
            title.date = earning.getProfitDate();
            title.dailyProfit = earning.getDateProfit();
            // Each day gets exactly one content child, so expanding a title inserts a single row.
            ArrayList<ProfitContentItem> browsers = new ArrayList<>(2);
            ProfitContentItem child = new ProfitContentItem();
            child.deductAmount = earning.getDeductCouponAmount();
            child.interestAmount = earning.getProfitFromInterestCoupon();
            child.planAmount = earning.getProfitFromPayment();
            browsers.add(child);
            result.add(new ProfitGroup(title, browsers));
        }
    }

    private static Comparator<ProfitDetailMonthEverydayEarning.ProfitDetailMonthEverydayItemEarning> dateComparator = (o1, o2) -> compareDate(o1, o2);

    /**
     * Reverses the natural order so that later dates sort first. For example, dates 200 and 100
     * give lv = 100, return -1, and put the 200 entry first. Equal dates return 0, and
     * Collections.sort keeps them in input order. Testing the sign avoids casting the long
     * difference to int, where a large gap could wrap to the wrong sign.
     */
    private static int compareDate(ProfitDetailMonthEverydayEarning.ProfitDetailMonthEverydayItemEarning o1, ProfitDetailMonthEverydayEarning.ProfitDetailMonthEverydayItemEarning o2) {
        long lv = o1.getProfitDate() - o2.getProfitDate();
        if (lv > 0) {
            return -1;
        } else if (lv == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
