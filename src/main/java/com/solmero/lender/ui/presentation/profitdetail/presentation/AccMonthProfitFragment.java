/*
 * Shows one plan's monthly profit as a bar chart of months above a list of daily earnings. The
 * host activity calls setProfitData, which stores the plan id and passes the result to both views.
 * When the chart reports a selected month, a binder job loads that month's daily earnings from the
 * profit detail repository, using the stored plan id. The job then replaces the daily list with
 * the loaded earnings, or clears the list on error. setProfitData must therefore run before a
 * month is picked, or the query uses a plan id of 0.
 */
package com.solmero.lender.ui.presentation.profitdetail.presentation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.profitdetail.presentation.view.AccMonthBarChartLayout;
import com.solmero.lender.ui.presentation.profitdetail.presentation.view.AccMonthEveryDayLayout;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEverydayEarning;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.result.ProfitDetailResult;
import com.solmero.presentation.AppFragment;
import com.solmero.uibinder.Work;

import solmero.com.R;

public class AccMonthProfitFragment extends AppFragment implements AccMonthBarChartLayout.OnMonthChangeListener {
    private AccMonthBarChartLayout barChartLayout;
    private AccMonthEveryDayLayout everydayLayout;

    /**
     * Written only by setProfitData and read by loadEarning. It stays 0 until the first
     * setProfitData call.
     */
    private long planId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.acc_month_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        everydayLayout = view.findViewById(R.id.profitMonthsLayout);
        barChartLayout = view.findViewById(R.id.profitMonthBarChart);
        // Registers this fragment so that month picks on the chart reach onMonthSelected.
        barChartLayout.setOnMonthChangeListener(this);
    }

    public final void setProfitData(ProfitDetailResult result, long planId) {
        // While detached or being removed, nothing changes: the old planId and the old view
        // contents stay in place.
        if (isDetached() || isRemoving()) {return;}
        this.planId = planId;

        // A null result passes null to the daily list, which makes AccMonthEveryDayLayout show its
        // empty view.
        everydayLayout.setValues(result == null ? null : result.everydayEarnings);
        barChartLayout.setValues(result);
    }

    @Override
    public final void onMonthSelected(final String month) {
        Log.i("AccMonthFragment", "onMonthSeleted: " + month);

        // The binder runs loadEarning as the work and sends its value to showEarning, or its
        // throwable to onEarningError. Each month pick starts a separate job.
        getBinder()
                .createWith((Work<ProfitDetailMonthEverydayEarning>) () -> loadEarning(month))
                .onSuccess(earning -> showEarning(earning))
                .onError(throwable -> onEarningError(throwable))
                .start();
    }

    /**
     * 加载某个月的每日收益
     * @param month 月
     */
    private ProfitDetailMonthEverydayEarning loadEarning(String month) {
        SingletonHolder.getInstance();
        // Pairs the planId last stored by setProfitData with the month string that the chart
        // passed in.
        return ServiceLocator.instance
                .repositories
                .getProfitDetailRepository()
                .getMonthEverydayEarnings(planId, month);
    }

    /**
     * 展示某个月的每日收益
     */
    private void showEarning(ProfitDetailMonthEverydayEarning earning) {
        // A null earning leaves the current list as it is. Only onEarningError clears it.
        if (everydayLayout != null && earning != null) {
            everydayLayout.setValues(earning.getList());
        }
    }

    private boolean onEarningError(Throwable t) {
        // Clears the list so the empty view replaces the previous month's rows instead of leaving
        // stale data.
        if (everydayLayout != null) {
            everydayLayout.setValues(null);
        }
        return false;
    }
}
