/*
 * Sends mapped-plan requests to MappedPlanApi: checking an order's plan type, listing mapped plan
 * items, and cancelling a plan order. Each method calls checkInitialized, builds one call, turns
 * build failures into RepositoryException(10006), and runs the call at once through
 * dataSource.execute.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.common.mappedplan.api.MappedPlanApi;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCanceledResult;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCheckResult;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.wallet.TuanManagerItemsEntity;

import retrofit2.Call;

/**
 * Mapped plan
 */
public class MappedPlanRepository extends CallRepository {
    public MappedPlanRepository() {
        init();
    }

    public final MappedPlanCheckResult checkMappedPlan(long orderId) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The check is made with getPlanType for the given order id, and its result comes back
            // as MappedPlanCheckResult.
            call = dataSource.create(MappedPlanApi.class).getPlanType(orderId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (MappedPlanCheckResult) dataSource.execute(call);
    }

    public final ListEntity<TuanManagerItemsEntity> getTuanManagerItems() {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Takes no arguments; the list comes from getMappedPlanItems and is cast to the raw
            // ListEntity, so the element type is not checked here.
            call = dataSource.create(MappedPlanApi.class).getMappedPlanItems();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) dataSource.execute(call);
    }

    /**
     * Although named like a getter, it builds and executes MappedPlanApi.cancelPlanOrder for the
     * order id, so each call sends that request again.
     */
    public final MappedPlanCanceledResult getMappedPlanCanceledResult(long orderId) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(MappedPlanApi.class).cancelPlanOrder(orderId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (MappedPlanCanceledResult) dataSource.execute(call);
    }
}
