/*
 * Fetches purchase estimates from InvestEstimateApi for a product and an amount: a paged list of
 * matched loans, and a summary. Both methods check initialization, turn build failures into
 * RepositoryException(10006), and run the call at once through dataSource.execute.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.InvestEstimateApi;
import com.solmero.lender.data.entity.MatchSummaryEntity;
import com.solmero.lender.data.entity.invest.MatchListEntity;

import retrofit2.Call;

public class MatchRepository extends CallRepository {
    public MatchRepository() {
        init();
    }

    /**
     * 加载匹配列表
     */
    public final MatchListEntity getMatchList(
            long productId, double amount, String investType, int size, int pageIndex
    ) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Arguments reach getEstimatedPurchaseLoans in the order productId, amount,
            // investType, size, pageIndex, so the page size comes before the page index, unlike
            // the page-then-size order used in the other repositories.
            call = dataSource.create(InvestEstimateApi.class).getEstimatedPurchaseLoans(
                    productId,
                    amount,
                    investType,
                    size,
                    pageIndex
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (MatchListEntity) dataSource.execute(call);
    }

    /**
     * 获取投标匹配信息
     */
    public final MatchSummaryEntity getMatchSummary(long productId, double amount) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Takes the same productId and amount as getMatchList but no paging, and returns the
            // summary for that pair.
            call = dataSource.create(InvestEstimateApi.class).getEstimatedPurchaseSummary(
                    productId,
                    amount
            );
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (MatchSummaryEntity) dataSource.execute(call);
    }
}
