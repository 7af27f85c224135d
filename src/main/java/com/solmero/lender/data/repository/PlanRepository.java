/*
 * Gathers plan-list requests over PlanApi. The methods returning BatchCell only build the call and
 * wrap it for later execution; they cover the banner list, plans by code, and plans by a
 * caller-given path and query map. The others execute at once and cast the result; they cover
 * plans by ids, two maturity summaries, coupon-linked plans and transfer collections. Every method
 * starts with beforeRequest and turns failures in building the call into RepositoryException
 * 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.lender.data.api.PlanApi;
import com.solmero.lender.data.entity.HasCouponEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.PlanMaturityEntity;
import com.solmero.lender.data.entity.ProductPlan;
import com.solmero.lender.data.entity.ProductPlanNew;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.domain.CollectionSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PlanRepository extends CallRepository {

    public PlanRepository() {
        init();
    }

    public final BatchCell<ListEntity<ProductPlanNew>> getPlanNewListAsync() {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The method name speaks of new plans, but the request is getBanners, and the cell is
            // typed as a list of ProductPlanNew.
            call = dataSource.create(PlanApi.class).getBanners();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final BatchCell<ListEntity<ProductPlan>> getPlanListAsync(String planCode) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(PlanApi.class).getPlans(planCode);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final BatchCell<ListEntity<ProductPlan>> getPlanListWithParams(String path, Map<String, String> params) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // path and params go straight to getPlansByPath, so the caller picks the endpoint path
            // and query values. Nothing here checks them for null or empty.
            call = dataSource.create(PlanApi.class).getPlansByPath(path, params);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final ListEntity<ProductPlan> getPlanListByIds(ArrayList<String> ids) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The ids are sent to getLimitedCouponPlans as one list, and the result comes back
            // through an unchecked ListEntity cast.
            call = dataSource.create(PlanApi.class).getLimitedCouponPlans(ids);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) dataSource.execute(call);
    }

    public final PlanMaturityEntity getPlanMaturity(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Both maturity methods take a productId and return PlanMaturityEntity, but this one
            // asks for the possible-investments summary.
            call = dataSource.create(PlanApi.class).getPlanPossibleInvestmentsSummary(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (PlanMaturityEntity) dataSource.execute(call);
    }

    public final PlanMaturityEntity getPlanMaturityByProduct(long productId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // This variant asks for the possible transfer-loans summary of the same productId and
            // casts the reply to the same PlanMaturityEntity.
            call = dataSource.create(PlanApi.class).getPlanPossibleTransferLoansSummary(productId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (PlanMaturityEntity) dataSource.execute(call);
    }

    public final ListEntity<HasCouponEntity> getCouponPlanList(List<Long> couponIds) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // couponIds is passed whole as a list of Long, and the reply lists HasCouponEntity
            // items.
            call = dataSource.create(PlanApi.class).getUnusedCouponsSimple(couponIds);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) dataSource.execute(call);
    }

    public final ListEntity<TransferCollectionDetailEntity> getTransferCollectionList(CollectionSelector collectionSelector) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The CollectionSelector is handed unchanged to listTransferPackages; how it is
            // encoded is up to PlanApi.
            call = dataSource.create(PlanApi.class).listTransferPackages(collectionSelector);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) dataSource.execute(call);
    }

}
