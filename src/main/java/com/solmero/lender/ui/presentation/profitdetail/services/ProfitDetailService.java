/*
 * Gathers one plan's profit figures by queuing three repository requests in one BatchExecutor,
 * applying them together, then reading the cells back in the order they were added. Each read has
 * its own try block, so an ApiV2Exception from one request is only logged. That request's part of
 * ProfitDetailResult stays at its default, zero or null, while the others are still filled.
 */
package com.solmero.lender.ui.presentation.profitdetail.services;

import android.util.Log;

import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEarning;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEverydayEarning;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.result.ProfitDetailResult;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestmentDetail;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;

public class ProfitDetailService extends AbstractHandler {
    public static ProfitDetailResult buildProfitDetail(long planId){
        // The year and month are read in the Asia/Shanghai zone, so the requests follow that
        // calendar rather than the device's zone.
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Shanghai");
        Calendar now = Calendar.getInstance(timeZone);

        String strYear = String.valueOf(now.get(Calendar.YEAR));

        // yyyyMM gives six digits: the four-digit year followed by the zero-padded month, so month
        // 3 ends in "03", while strYear holds only the four-digit year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM");
        simpleDateFormat.setTimeZone(timeZone);
        String strMonth = simpleDateFormat.format(now.getTime());

        BatchExecutor batchExecutor = new BatchExecutor();
        batchExecutor.add(ServiceLocator.Holder.current.repositories.getProfitDetailRepository().fetchInvestmentDetail(planId));
        batchExecutor.add(ServiceLocator.Holder.current.repositories.getProfitDetailRepository().fetchMonthEarnings(planId, strYear));
        batchExecutor.add(ServiceLocator.Holder.current.repositories.getProfitDetailRepository().fetchMonthEverydayEarningsAsync(planId, strMonth));

        // apply must run before getResults; the cells are awaited one by one below.
        batchExecutor.apply();

        ProfitDetailResult result = new ProfitDetailResult();
        // Iterator order matches the add order above: investment detail, month earnings, then
        // everyday earnings. The casts below depend on that order, so the adds and the reads must
        // change together.
        Iterator<BatchCell<?>> iterator = batchExecutor.getResults();

        try {
            // All four profit totals come from the same getTuanInvestProfit object; a failed await
            // here leaves them and firstInvestDate at 0.
            TuanInvestmentDetail investmentDetail = (TuanInvestmentDetail) iterator.next().await();
            result.deductCouponProfit = investmentDetail.getTuanInvestProfit().getAccDeductCouponProfit();
            result.interestCouponProfit = investmentDetail.getTuanInvestProfit().getAccInterestCouponProfit();
            result.planProfit = investmentDetail.getTuanInvestProfit().getAccPlanProfit();
            result.holdingProfit = investmentDetail.getTuanInvestProfit().getHoldingProfit();
            result.firstInvestDate = investmentDetail.getFirstInvestDate();
        } catch (ApiV2Exception e) {
            Log.i("ProfitDetailService", "getProfitDetails", e);
        }

        try {
            ProfitDetailMonthEarning profitDetailMonthEarning = (ProfitDetailMonthEarning) iterator.next().await();
            result.monthEarnings = profitDetailMonthEarning.getList();
        } catch (ApiV2Exception e) {
            Log.i("ProfitDetailService", "getProfitDetails 2" , e);
        }

        try {
            ProfitDetailMonthEverydayEarning profitDetailMonthEarning = (ProfitDetailMonthEverydayEarning) iterator.next().await();
            result.everydayEarnings = profitDetailMonthEarning.getList();
        } catch (ApiV2Exception e) {
            Log.i("ProfitDetailService", "getProfitDetails 3" , e);
        }

        return result;
    }
}
