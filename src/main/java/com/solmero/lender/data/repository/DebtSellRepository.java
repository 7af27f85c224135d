/*
 * Wraps the DebtSellApi endpoints for selling or transferring holdings: detail and note lookups,
 * transferable items and info, fee quotes and tips, project pages, and the transfer request. Most
 * public methods repeat one sequence: run the inherited completion task, copy the dataSource field
 * into a local, and build a Retrofit Call from the API proxy. They then either execute the Call
 * and cast the result, or hand the Call to a BatchCell. Only failures while building the Call
 * become RepositoryException with code 10006; failures from execute pass through unchanged. The
 * exception is getDebtSellConfigOrNull, which swallows every failure and returns null.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.lender.data.api.DebtSellApi;
import com.solmero.lender.data.entity.DebtSellProjectListEntity;
import com.solmero.lender.data.entity.DebtSellQiansudiEntity;
import com.solmero.lender.data.entity.EnableGotoTransferListEntity;
import com.solmero.lender.data.entity.EstimateSellProjectCountEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.MappedDebtSellConfigEntity;
import com.solmero.lender.data.entity.MappedDebtSellInfoEntity;
import com.solmero.lender.data.entity.MappedDebtSellTransferFeeDescriptionEntity;
import com.solmero.lender.data.entity.MappedDebtSellTransferFeeEntity;
import com.solmero.lender.data.entity.MappedPlanDebtSellInfoEntity;
import com.solmero.lender.data.entity.ResultEntity;
import com.solmero.lender.v3.net.api.content.NoteContent;
import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;

import retrofit2.Call;

public class DebtSellRepository extends CallRepository {

    /**
     * init() is called only after the superclass constructor has finished. The request methods
     * below all read the inherited dataSource field.
     */
    public DebtSellRepository(){
        super();
        init();
    }

    public final InvestDetailContent getInvestDetail(long accountId, long loanId) {
        super.runCompletionTask();
        // The local copy means the same data source instance both creates the Call and executes it
        // within this request.
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The try covers both obtaining the DebtSellApi proxy and calling getPlanDetail, which
            // in Retrofit only builds the Call; nothing is sent at this point.
            call = dataSource
                    .create(DebtSellApi.class)
                    .getPlanDetail(accountId, loanId);
        } catch (Throwable throwable) {
            // Any Throwable here, Errors included, is rethrown as RepositoryException with code
            // 10006 and the original kept as its cause.
            throw new RepositoryException(10006,
                    throwable);
        }
        // Execution sits outside the try, so its failures surface as whatever execute throws
        // rather than as code 10006.
        return (InvestDetailContent) dataSource.execute(call);
    }

    /**
     * Backed by getTransferableItems. The raw ListEntity cast checks no element type at runtime,
     * so a mismatch would only show when an element is read.
     */
    public final ListEntity<DebtSellQiansudiEntity> getQiansudiList() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .getTransferableItems();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ListEntity) dataSource.execute(call);
    }

    public final NoteContent getNoteContent(long loanId, long noteId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .getNoteContent(loanId, noteId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (NoteContent) dataSource.execute(call);
    }

    /**
     * Passes accountId and amount unchanged to getRedeemNum. No range check is done here, so zero
     * or negative amounts reach the server as given.
     */
    public final EstimateSellProjectCountEntity estimateSellProjectCount(long accountId, double amount) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .getRedeemNum(accountId, amount);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (EstimateSellProjectCountEntity) dataSource.execute(call);
    }

    public final MappedDebtSellInfoEntity getDebtSellInfo(long accountId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .getTransferableInfo(accountId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (MappedDebtSellInfoEntity) dataSource.execute(call);
    }
    /**
     * Private, and called only by getDebtSellConfigOrNull, which catches everything thrown from
     * here, including the RepositoryException below.
     */
    private MappedDebtSellConfigEntity fetchDebtSellConfig(long accountId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .getLowestMappingTotals(accountId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (MappedDebtSellConfigEntity) dataSource.execute(call);
    }

    /**
     * Returns null instead of throwing. The catch takes every Throwable from fetchDebtSellConfig,
     * both a build failure and any failure from execute, so a null return covers failures as well
     * as an execute that yields null. runCompletionTask runs here and again inside
     * fetchDebtSellConfig.
     */
    public final MappedDebtSellConfigEntity getDebtSellConfigOrNull(long accountId) {
        super.runCompletionTask();
        // Starts as null so this value is what gets returned when an exception skips the
        // assignment below.
        MappedDebtSellConfigEntity mappedDebtSellConfigEntity = null;
        try {
            mappedDebtSellConfigEntity = fetchDebtSellConfig(accountId);
        } catch (Throwable throwable) {
            // any failure yields null
        }
        return mappedDebtSellConfigEntity;
    }
    public final MappedPlanDebtSellInfoEntity getPlanDebtSellInfo(long planId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .getPlanInvestment(planId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (MappedPlanDebtSellInfoEntity) dataSource.execute(call);
    }

    /**
     * Forwards accountId and amount straight to getTransferFee. No fee arithmetic happens in this
     * class; the entity comes back from execute as is.
     */
    public final MappedDebtSellTransferFeeEntity getTransferFee(long accountId, double amount) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .getTransferFee(accountId, amount);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (MappedDebtSellTransferFeeEntity) dataSource.execute(call);
    }

    /**
     * Synchronous counterpart of getTransferFeeDescriptionAsync; both build the same
     * getTransferFeeTips call for userAccountId.
     */
    public final MappedDebtSellTransferFeeDescriptionEntity getTransferFeeDescription(long userAccountId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .getTransferFeeTips(userAccountId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (MappedDebtSellTransferFeeDescriptionEntity) dataSource.execute(call);
    }
    /**
     * Builds the same call as getTransferFeeDescription but hands it to a BatchCell without
     * executing it. Build failures still throw here; request failures do not.
     */
    public final BatchCell<MappedDebtSellTransferFeeDescriptionEntity> getTransferFeeDescriptionAsync(long userAccountId) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .getTransferFeeTips(userAccountId);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return new BatchCell<>(call);
    }

    public final ListEntity<EnableGotoTransferListEntity> getEnableGotoTransferList() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .getEnableGotoTransferList();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ListEntity) dataSource.execute(call);
    }

    /**
     * pageIndex and pageSize go to getRedeemLoans as given, with no check here for zero or
     * negative values. Whether pages count from 0 or 1 is not decided in this class.
     */
    public final DebtSellProjectListEntity getSellProjectList(long accountId, double amount, int pageIndex, int pageSize) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .getRedeemLoans(accountId, amount, pageIndex, pageSize);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (DebtSellProjectListEntity) dataSource.execute(call);
    }

    /**
     * Uses the four-argument transferPlanNote overload. first, second, flag and amount go through
     * unchanged, and the outcome comes back as a ResultEntity from execute.
     */
    public final ResultEntity submitDebtSellRequest(String first, String second, boolean flag, double amount) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .transferPlanNote(first, second, flag, amount);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ResultEntity) dataSource.execute(call);
    }

    /**
     * Calls the two-argument transferPlanNote overload with only first and second. Nothing in this
     * class ties this call to an earlier submitDebtSellRequest.
     */
    public final ResultEntity queryResultByPair(String first, String second) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(DebtSellApi.class)
                    .transferPlanNote(first, second);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (ResultEntity) dataSource.execute(call);
    }
}
