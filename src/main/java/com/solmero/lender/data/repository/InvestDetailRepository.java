/*
 * Loads plan investment details, transfer-note investment details and a FeapiItem list from
 * PlanNotesApi. Each method runs the inherited runCompletionTask and builds the Call from the
 * shared dataSource. Only failures while building that Call are wrapped in RepositoryException
 * code 10006. Each method returns what dataSource.execute yields, so the caller waits for the
 * response.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.plan.PlanNotesApi;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.planmgr.InvestDetailEntity;
import com.solmero.lender.data.entity.planmgr.TransferInvestDetailEntity;

import retrofit2.Call;

public class InvestDetailRepository extends CallRepository {
    public InvestDetailRepository() {
        init();
    }

    /**
     * 获取项目投资详情
     *
     * @param planId 项目ID
     * @param page   页码
     * @return 投资详情
     */
    public final InvestDetailEntity getInvestDetail(long planId, int page) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Page size is fixed at 20, so callers choose only the page; for example, page 3 asks
            // for the third block of 20 entries if the server counts pages from 1.
            call = dataSource.create(PlanNotesApi.class).getPlanNotes(planId, page, 20);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 获取转让标投资详情
     *
     * @return 转让标投资详情
     */
    public final TransferInvestDetailEntity getTransferInvestDetail(long adpId, long adptxId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Both ids are positional, so their order must match the getTransferInvestDetail
            // declaration.
            call = dataSource.create(PlanNotesApi.class).getTransferInvestDetail(adpId, adptxId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }

    /**
     * 获取Feapi条目列表
     *
     * @return List of FeapiItem.
     */
    public final ListEntity<FeapiItem> getFeapiList() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The list comes from the getCashLoanJumpLinks endpoint; the FeapiItem element type is
            // fixed only by this method's return type.
            call = dataSource.create(PlanNotesApi.class).getCashLoanJumpLinks();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return dataSource.execute(call);
    }
}
