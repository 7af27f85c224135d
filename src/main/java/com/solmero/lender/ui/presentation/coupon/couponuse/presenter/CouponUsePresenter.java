/*
 * Loads plans by id, or transfer collections by plan and strategy ids, from the message
 * repository, and hands each result list to the callback. Each load is a task built through the
 * injected task factory. A fetch method is the task's work, and the matching notify method takes
 * the work's return value through onResult. The two loads are independent, and either may be
 * started alone.
 */
package com.solmero.lender.ui.presentation.coupon.couponuse.presenter;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.domain.CollectionSelector;
import com.solmero.lender.domain.CollectionSelector.LimitTransferInfos;
import com.solmero.lender.domain.mapper.PlanModelMapper;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import java.util.ArrayList;
import java.util.List;

public final class CouponUsePresenter extends BasePresenter {
    /**
     * May be null; both notify methods check it before delivering, so results are then dropped.
     */
    private CouponUseCallback callback;

    public CouponUsePresenter(TaskFactory uiBinder, ServiceLocator repositoryManager, CouponUseCallback callback) {
        super(uiBinder, repositoryManager);
        this.callback = callback;
    }

    public final void loadPlans(ArrayList<String> planIds) {
        // createWith wraps the fetch as the task's work; notifyPlans receives the mapped list it
        // returns.
        uiBinder.createWith(() -> fetchPlans(planIds))
                .onResult(this::notifyPlans)
                .execute();
    }

    private List<ProductPlanModel> fetchPlans(ArrayList<String> planIds) {
        return PlanModelMapper.toPlanModels(repositoryManager.getMessageRepository().getPlanListByIds(planIds));
    }

    private void notifyPlans(List<ProductPlanModel> plans) {
        if (callback != null) {
            callback.onPlansLoaded(plans);
        }
    }

    public final void loadTransfers(ArrayList<String> transferIds, ArrayList<String> transferPlanIds) {
        // The cast gives the lambda the target type Work<ListEntity>, so onResult is typed to
        // receive a ListEntity.
        uiBinder.newTaskBuilder()
                .work((Work<ListEntity>) () -> fetchTransfers(transferPlanIds, transferIds))
                .onResult(this::notifyTransfers)
                .execute();
    }

    /**
     * Parameter order is the reverse of loadTransfers, and the call site passes them in this
     * order.
     */
    private ListEntity fetchTransfers(ArrayList<String> transferPlanIds, ArrayList<String> transferIds) {
        CollectionSelector collectionSelector = new CollectionSelector();

        // One selector entry pairs all plan ids with all transfer ids; the transfer ids are sent
        // as strategy ids.
        LimitTransferInfos transferInfos = new LimitTransferInfos();
        transferInfos.setPlanIdList(transferPlanIds);
        transferInfos.setStrategyIds(transferIds);

        List<LimitTransferInfos> list = new ArrayList<>();
        list.add(transferInfos);

        collectionSelector.setLimitTransferInfos(list);
        return repositoryManager.getMessageRepository().getTransferCollectionList(collectionSelector);
    }

    private void notifyTransfers(ListEntity listEntity) {
        // The entity's list is passed on exactly as the repository returned it, including when it
        // is empty.
        ArrayList<TransferCollectionDetailEntity> transfers = listEntity.getList();
        if (callback != null) {
            callback.onTransfersLoaded(transfers);
        }
    }
}
