/*
 * Switches between the daily earnings list and an empty view. A null or empty list hides the list
 * with GONE and shows the empty view. Otherwise it shows the list and hands it the earnings, which
 * AccMonthRecyclerView sorts and groups.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEverydayEarning;
import com.solmero.lender.widget.EmptyView;

import solmero.com.R;

import java.util.ArrayList;

public class AccMonthEveryDayLayout extends FrameLayout {
    private AccMonthRecyclerView recyclerView;
    private EmptyView emptyView;

    public AccMonthEveryDayLayout(Context context) {
        super(context);
        init(context);
    }

    public AccMonthEveryDayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccMonthEveryDayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflating with this as the root attaches the layout's children to this frame, so the
        // lookups below can find them.
        View view = LayoutInflater.from(context).inflate(R.layout.acc_month_every_day_layout, this);
        recyclerView = view.findViewById(R.id.accMonthEveryDayList);
        emptyView = view.findViewById(R.id.accMonthEveryDayEmpty);
    }

    public void setValues(ArrayList<ProfitDetailMonthEverydayEarning.ProfitDetailMonthEverydayItemEarning> earnings) {
        // The null check runs first, and sizeOf then catches an empty list. Either way the
        // recycler view never receives an empty or null list.
        if (earnings == null || CollectionUtils.sizeOf(earnings) <= 0) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            // The recycler view sorts this list in place, so the caller's list comes back
            // reordered newest first.
            recyclerView.setValues(earnings);
        }
    }
}
