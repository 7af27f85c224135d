/*
 * Plan transfer requests through PlanTransferApi: the transferable amount for a plan and product,
 * the transfer list for a plan, and transfer submission. Each method calls runCompletionTask,
 * builds its call inside a try that maps any build failure to RepositoryException 10006, then
 * executes it through dataSource and casts the result. The identifiers are primitive longs, so
 * none can be null, but zero or negative values pass through unchecked.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.PlanTransferApi;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductPlan;
import com.solmero.lender.data.entity.invest.ActionSuccessEntity;
import com.solmero.lender.data.entity.invest.TransferPlanAmountEntity;

import retrofit2.Call;

/**
 * 计划转让相关.
 */
public class TransferPlanRepository extends CallRepository {
    {
        init();
    }

    /**
     * 获取转让金额.
     *
     * @param planId 计划ID
     * @param productId   产品ID
     * @return TransferPlanAmountEntity
     * @throws RepositoryException
     */
    public final TransferPlanAmountEntity fetchTransferPlanAmount(long planId, long productId) {
        super.runCompletionTask();
        Call call;
        try {
            // planId comes before productId, and because both are long, swapping them at a call
            // site compiles without complaint.
            call = dataSource.create(PlanTransferApi.class).getTransferAvailableAmount(planId,
                    productId);
        } catch (Throwable t) {
            throw new RepositoryException(10006
                    , t);
        }
        return (TransferPlanAmountEntity) dataSource.execute(call);
    }

    /**
     * 获取计划转让列表.
     *
     * @param planId 计划的id
     * @return ListEntity<ProductPlan>
     */
    @SuppressWarnings("unchecked")
    public final ListEntity<ProductPlan> fetchProductPlans(long planId) {
        super.runCompletionTask();
        Call call;
        try {
            // Only planId is sent, and the result is cast unchecked to a list of ProductPlan.
            call = dataSource.create(PlanTransferApi.class).getTransferList(planId);
        } catch (Throwable t) {
            throw new RepositoryException(10006
                    , t);
        }
        return (ListEntity<ProductPlan>) dataSource.execute(call);
    }

    /**
     * 计划转让的提交.
     *
     * @param planId 计划ID
     * @param productId   产品ID
     * @param price   交易价格
     * @return ActionSuccessEntity
     * @throws RepositoryException
     */
    public final ActionSuccessEntity submitTransferPlan(
            long planId, long productId, long sellerId, double price) {
        super.runCompletionTask();
        Call call;
        try {
            // sellerId is sent between productId and price. price is a double, so a value such as
            // 0.1, which binary floating point cannot hold exactly, goes out as the nearest
            // double.
            call = dataSource.create(PlanTransferApi.class).transferPlanNote(planId, productId,
                    sellerId, price);
        } catch (Throwable t) {
            throw new RepositoryException(10006
                    , t);
        }
        return (ActionSuccessEntity) dataSource.execute(call);
    }
}
