/*
 * Wraps the monthly average rate chart as a RecyclerView item. create inflates the chart layout
 * and the constructor keeps its root. render passes the list of MonthAverageRateEntity.Rate values
 * and the invest start time straight to MonthAverageRateLayout.setValues, which handles the rest.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.lender.common.monthaveragerate.entity.MonthAverageRateEntity;
import com.solmero.lender.common.monthaveragerate.presentation.MonthAverageRateLayout;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

import java.util.ArrayList;

final class MonthAverageRateViewHolder extends RecyclerView.ViewHolder {

    private final MonthAverageRateLayout rateLayout;

    static ViewHolderFactory<MonthAverageRateViewHolder> createRenderer() {
        return new ViewHolderFactory<MonthAverageRateViewHolder>() {
            @Override
            public MonthAverageRateViewHolder create(LayoutInflater inflater, ViewGroup container) {
                View itemView = inflater.inflate(R.layout.tuan_month_avrage_rete_layout, container, false);
                return new MonthAverageRateViewHolder(itemView);
            }

            @RenderMethod
            public void render(MonthAverageRateViewHolder holder,
                               ArrayList<MonthAverageRateEntity.Rate> completeMonthlyAverageRates,
                               long investStartTime) {
                holder.rateLayout.setValues(completeMonthlyAverageRates, investStartTime);
            }
        };
    }

    private MonthAverageRateViewHolder(View itemView) {
        super(itemView);
        // The inflated root itself is cast. tuan_month_avrage_rete_layout must therefore have a
        // MonthAverageRateLayout as its top element, or construction throws ClassCastException.
        rateLayout = (MonthAverageRateLayout) itemView;
    }
}
