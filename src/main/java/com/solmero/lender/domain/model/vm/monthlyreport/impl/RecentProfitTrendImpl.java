/*
 * Turns the recent monthly profit records into two parallel lists, month labels and profit
 * amounts, both built once in the constructor. Records are read from last to first, so both lists
 * reverse the input order. Each label is taken from the localized months array, indexed by the
 * month parsed from the record's yyyyMM date string.
 */
package com.solmero.lender.domain.model.vm.monthlyreport.impl;

import com.solmero.android.common.AppContext;
import com.solmero.lender.data.entity.monthlyreport.RecentProfit;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.monthlyreport.RecentProfitTrend;

import solmero.com.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 近期收益趋势，包括月份label和月度收益数据的相关描述数据
 */
final class RecentProfitTrendImpl implements RecentProfitTrend {

    private List<String> labels;
    private List<MoneyText> balances;
    private DateFormat monthFormat;

    RecentProfitTrendImpl(List<RecentProfit> orgData) {
        labels = new ArrayList<>();
        balances = new ArrayList<>();

        // With the pattern yyyyMM, a value ending in 03 parses to a date whose Calendar.MONTH is
        // 2, the zero-based index for March.
        monthFormat = new SimpleDateFormat("yyyyMM");

        if (orgData != null) {
            String[] monthLabels = AppContext.getContext().getResources()
                    .getStringArray(R.array.months);
            // 逆序添加原始数据
            for (int i = orgData.size() - 1; i >= 0; i--) {
                RecentProfit profit = orgData.get(i);
                labels.add(formatMonthLabel(monthLabels, profit.getDataDate()));
                balances.add(new DecimalMoneyText(profit.getProfit()));
            }

        }
    }

    @Override
    public List<String> getMonthLabels() {
        return labels;
    }

    @Override
    public List<MoneyText> getBalances() {
        return balances;
    }

    private String formatMonthLabel(String[] monthLabels, String dataDate) {
        try {
            Date date = monthFormat.parse(dataDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH is zero-based, so it indexes the months array directly; the array
            // needs twelve entries.
            int month = calendar.get(Calendar.MONTH);
            return monthLabels[month];
        } catch (ParseException e) {
            // An unparseable date aborts construction with an unchecked exception instead of
            // skipping that record.
            throw new RuntimeException(e);
        }
    }
}
