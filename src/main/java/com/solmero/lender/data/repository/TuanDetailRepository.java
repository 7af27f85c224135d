/*
 * Requests for fixed-term project details from TuanDetailApi: investment detail, transferability,
 * bonus interest, closest transfer date, two breaker lists, product detail and transfer packages.
 * Three methods execute their call through dataSource and return the cast result. The other eight
 * wrap the unexecuted call in a BatchCell. Sync and async variants share endpoints: getInvestment
 * is behind both investment-detail methods, and getBonusInterest is behind both interest methods.
 * Every method starts with runCompletionTask and maps failures while building the call to
 * RepositoryException 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.data.entity.TransferPackageCustomFieldEntity;
import com.solmero.lender.data.entity.TransferPackageEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.api.TuanDetailApi;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanClosestTransferEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInterestEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestedInfos;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.TuanInvestmentDetail;

import retrofit2.Call;

/**
 * 定期项目详情.
 */
public class TuanDetailRepository extends CallRepository {
    {
        // init() runs as part of constructing each repository, before any of its methods can be
        // reached.
        init();
    }

    /**
     * 获取Tuan投资详情.
     * @param investId 投资单Id
     * @return TuanInvestmentDetail
     */
    public final TuanInvestmentDetail fetchTuanInvestmentDetail(long investId) {
        super.runCompletionTask();
        Call call;
        try {
            // The call is executed right here, so this method returns only after
            // dataSource.execute returns, unlike the Async variant below.
            call = dataSource.create(TuanDetailApi.class).getInvestment(investId);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (TuanInvestmentDetail) dataSource.execute(call);
    }

    /**
     * 获取Tuan投资详情Async.
     * @param investId 投资单Id
     * @return BatchCell
     */
    public final BatchCell<TuanInvestmentDetail> fetchTuanInvestmentDetailAsync(long investId) {
        super.runCompletionTask();
        Call call;
        try {
            call = dataSource.create(TuanDetailApi.class).getInvestment(investId);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        // This method does not execute the call; the BatchCell receives it as built, and errors
        // while building it are still thrown here as RepositoryException.
        return new BatchCell<>(call);
    }

    /**
     * 获取Tuan可转让信息Async.
     * @param investId 投资单Id
     * @return BatchCell
     */
    public final BatchCell<TuanInvestedInfos> fetchTuanInvestedInfosAsync(long investId) {
        super.runCompletionTask();
        Call call;
        try {
            // The request built here is getTransferability, and its result type is
            // TuanInvestedInfos.
            call = dataSource.create(TuanDetailApi.class).getTransferability(investId);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取Tuan可领取利息信息.
     * @param id productId
     * @return TuanInterestEntity
     */
    public final TuanInterestEntity fetchTuanInterest(long id) {
        super.runCompletionTask();
        Call call;
        try {
            // id is forwarded to getBonusInterest; since it is a plain long, nothing here
            // distinguishes a product id from any other id.
            call = dataSource.create(TuanDetailApi.class).getBonusInterest(id);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return (TuanInterestEntity) dataSource.execute(call);
    }

    /**
     * 获取Tuan可领取利息ASync.
     * @param id productId
     * @return BatchCell
     */
    public final BatchCell<TuanInterestEntity> fetchTuanInterestAsync(long id) {
        super.runCompletionTask();
        Call call;
        try {
            call = dataSource.create(TuanDetailApi.class).getBonusInterest(id);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取最近转让日.
     *
     * @return BatchCell
     */
    public final BatchCell<TuanClosestTransferEntity> fetchTuanClosestTransferAsync(long id) {
        super.runCompletionTask();
        Call call;
        try {
            // The id parameter is passed to getClosestTransfer unchanged.
            call = dataSource.create(TuanDetailApi.class).getClosestTransfer(id);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取breakers.
     * @return BatchCell
     */
    @SuppressWarnings("unchecked")
    public final BatchCell<ListEntity<BreakerEntity>> fetchTuanBreakerListAsync() {
        super.runCompletionTask();
        Call call;
        try {
            // getYieldTrendBreaker takes no arguments; its result type is the same
            // ListEntity<BreakerEntity> as fetchTuanBreakers, but the endpoints differ.
            call = dataSource.create(TuanDetailApi.class).getYieldTrendBreaker();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取breakers.
     * @return BatchCell
     */
    @SuppressWarnings("unchecked")
    public final BatchCell<ListEntity<BreakerEntity>> fetchTuanBreakers() {
        super.runCompletionTask();
        Call call;
        try {
            // Although the name lacks the Async suffix, this method also returns an unexecuted
            // call in a BatchCell, built from getDisablePartTransferBreaker.
            call = dataSource.create(TuanDetailApi.class).getDisablePartTransferBreaker();
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取Tuan详情.
     * @param productId productId
     * @return BatchCell
     */
    public final BatchCell<ProductDetail> fetchProductDetailAsync(long productId) {
        super.runCompletionTask();
        Call call;
        try {
            // productId is forwarded unchanged to getProductDetail.
            call = dataSource.create(TuanDetailApi.class).getProductDetail(productId);
        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return new BatchCell<>(call);
    }

    /**
     * 定期项目的转让包详情.
     * @param productId 项目ID
     * @return 转让包详情信息
     * @throws RepositoryException
     */
    @SuppressWarnings("unchecked")
    public final BatchCell<ListEntity<TransferPackageEntity>> fetchTransferPackagesAsync(long productId) {
        super.runCompletionTask();
        Call call;
        try {
            // getTransferPackageNotes receives productId; the BatchCell is typed as a list of
            // TransferPackageEntity, but that element type is not checked when the cell is created
            // from the raw call.
            call = dataSource.create(TuanDetailApi.class).getTransferPackageNotes(productId);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        return new BatchCell<>(call);
    }

    /**
     * 获取转让包详情.
     * @param productId     产品ID
     * @param transfPackageId 转让包ID
     * @param transferType    转让包类型
     * @return TransferPackageCustomFieldEntity
     * @throws RepositoryException
     */
    public final TransferPackageCustomFieldEntity fetchTransferPackageCustomField(
            long productId, Long transfPackageId, String transferType) {
        super.runCompletionTask();
        Call call;
        try {
            // transfPackageId is a boxed Long, so unlike productId it may be null, and it is
            // forwarded without a check, as is the String transferType.
            call = dataSource.create(TuanDetailApi.class).getTransferPackageDetail(productId, transfPackageId, transferType);

        } catch (Throwable t) {
            throw new RepositoryException(10006, t);
        }
        // The call is executed by this method, and a payload that is not a
        // TransferPackageCustomFieldEntity makes this cast throw ClassCastException.
        return (TransferPackageCustomFieldEntity) dataSource.execute(call);
    }
}
