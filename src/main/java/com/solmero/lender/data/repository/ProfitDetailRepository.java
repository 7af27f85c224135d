/*
 * Requests for investment and earnings details from ProfitDetailApi. Three methods build a call
 * and wrap it in a BatchCell without executing it. getMonthEverydayEarnings executes the same
 * everyday-earnings request through dataSource and returns the cast result. Every method calls
 * runCompletionTask first and converts failures while building the call into RepositoryException
 * 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.lender.ui.presentation.profitdetail.services.api.ProfitDetailApi;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEarning;
import com.solmero.lender.ui.presentation.profitdetail.services.entity.ProfitDetailMonthEverydayEarning;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestmentDetail;

import retrofit2.Call;

/**
 * 收益详情相关请求.
 */
public class ProfitDetailRepository extends CallRepository {
    {
        init();
    }

    /**
     * 获取投资详情.
     *
     * @param id 投资单Id
     * @return BatchCell
     */
    public final BatchCell<TuanInvestmentDetail> fetchInvestmentDetail(long id) {
        super.runCompletionTask();
        Call call;
        try {
            // id is forwarded unchanged, and zero or negative ids are not checked here.
            call = dataSource.create(ProfitDetailApi.class).getInvestmentDetail(id);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        // This method does not execute the call; it only wraps it in the BatchCell.
        return new BatchCell<>(call);
    }

    /**
     * 获取月度收益数据.
     *
     * @param month 月份
     * @return BatchCell
     */
    public final BatchCell<ProfitDetailMonthEarning> fetchMonthEarnings(long id, String month) {
        super.runCompletionTask();
        Call call;
        try {
            // The third argument is fixed at 6 on every call, so callers choose only id and month,
            // and month is forwarded as an unparsed String.
            call = dataSource.create(ProfitDetailApi.class).getMonthEarnings(id, month, 6);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取某月每天的收益.
     */
    public final ProfitDetailMonthEverydayEarning getMonthEverydayEarnings(long id, String month) {
        super.runCompletionTask();
        Call call;
        try {
            call = dataSource.create(ProfitDetailApi.class).getEverydayEarnings(id, month);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        // The call is executed here and the result cast, whereas fetchMonthEverydayEarningsAsync
        // builds the identical getEverydayEarnings request but returns it in a BatchCell instead.
        return (ProfitDetailMonthEverydayEarning) dataSource.execute(call);
    }

    /**
     * 获取月度每天的收益.
     */
    public final BatchCell<ProfitDetailMonthEverydayEarning> fetchMonthEverydayEarningsAsync(long id,
                                                                                             String month) {
        super.runCompletionTask();
        Call call;
        try {
            call = dataSource.create(ProfitDetailApi.class).getEverydayEarnings(id, month);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return new BatchCell<>(call);
    }
}
