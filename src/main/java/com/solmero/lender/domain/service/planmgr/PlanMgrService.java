/*
 * Assembles plan manager data from several repositories. getInvestDetail loads a plan's invest
 * detail items and wraps each one in a PlanMgrDetailItem. Only the first item is expanded and
 * given the plan's bond detail for its note. For newcomer plans, each item also carries a transfer
 * target built from that note's newcomer transfer record and, when a target plan is set, the
 * product's simple name. getInvestSummary batches three requests and reads their results back in
 * iteration order into a TuanGroupSummary.
 */
package com.solmero.lender.domain.service.planmgr;

import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.planmgr.InvestDetailEntity;
import com.solmero.lender.data.entity.planmgr.InvestDetailEntity.InvestDetailItem;
import com.solmero.lender.data.entity.planmgr.InvestSummaryEntity;
import com.solmero.lender.data.entity.planmgr.NewComerTransferEntity;
import com.solmero.lender.data.entity.planmgr.PlanBondDetailEntity;
import com.solmero.lender.data.entity.planmgr.PlanMgrDetailEntity;
import com.solmero.lender.domain.model.TuanGroupSummary;

import java.util.Iterator;
import java.util.List;

public class PlanMgrService extends BaseService {
    public PlanMgrService(RepositoryManager repositories, ServiceRegistry registry) {
        super(repositories, registry);
    }

    /**
     * Wraps the invest detail items into plan manager detail items; the first item is expanded and
     * carries its bond detail.
     */
    public final PlanMgrDetailEntity getInvestDetail(long planId, boolean isForNewcomerPlan, int firstNoteId) {
        // The result's count comes from detailItems.getCount(), not from how many items are
        // wrapped.
        InvestDetailEntity detailItems = repositories.getVersionRepository().getInvestDetail(planId, firstNoteId);
        int index = 0;
        // Both branches build the same list shape; the newcomer branch adds one transfer request
        // per item and one product request whenever the target plan is non-zero.
        if (isForNewcomerPlan) {
            List<InvestDetailItem> items = detailItems.getList();
            // Wrap InvestDetailItem to PlanDetailItem.
            PlanMgrDetailEntity mgrEntity = new PlanMgrDetailEntity(detailItems.getCount());
            for (int i = 0; i < items.size(); i++) {
                NewComerTransferEntity transIn =
                        repositories.getContractRepository().getNewComerTransfer(items.get(i).getNoteId());

                // With a target plan of 0 no product is requested and the simple name stays empty.
                String simpleName = "";
                if (transIn.getTargetPlan() != 0) {
                    simpleName = repositories.getTransferRepository().getProductDetail(transIn.getTargetPlan()).getSimpleName();
                }

                // The last flag is true only when due days exceed limit days, e.g. 31 and 30 give
                // true, while equal values give false.
                PlanMgrDetailEntity.NewComerTargetPlanEntity t
                        = new PlanMgrDetailEntity.NewComerTargetPlanEntity(
                                transIn.getTargetPlan(),
                                simpleName,
                                transIn.getDueDays(),
                                transIn.isTransFlag(),
                                transIn.getDueDays() > transIn.getLimitDays());

                PlanMgrDetailEntity.PlanMgrDetailItem targetItem
                        = new PlanMgrDetailEntity.PlanMgrDetailItem(items.get(i), t);
                // Only the first item gets bond detail, so each call makes at most one bond
                // request; an empty item list makes none and returns an empty list.
                if (i == 0) {
                    // Set detail bond.
                    PlanBondDetailEntity bondDetailEntity
                            = repositories.getPlanRepository().getPlanBondDetail(planId, items.get(i).getNoteId());
                    targetItem.setExpanded(true);
                    targetItem.setBondItem(bondDetailEntity);
                }
                mgrEntity.getList().add(targetItem);
            }
            return mgrEntity;
        } else {
            List<InvestDetailItem> items = detailItems.getList();
            // Wrap InvestDetailItem to PlanDetailItem.
            PlanMgrDetailEntity mgrEntity = new PlanMgrDetailEntity(detailItems.getCount());
            for (; index < items.size(); index++) {
                PlanMgrDetailEntity.PlanMgrDetailItem targetItem
                        = new PlanMgrDetailEntity.PlanMgrDetailItem(items.get(index));
                if (index == 0) {
                    // Set detail bond.
                    PlanBondDetailEntity bondDetailEntity
                            = repositories.getPlanRepository().getPlanBondDetail(planId, items.get(index).getNoteId());
                    targetItem.setExpanded(true);
                    targetItem.setBondItem(bondDetailEntity);
                }
                mgrEntity.getList().add(targetItem);
            }
            return mgrEntity;
        }
    }

    /**
     * Runs the group summary, flag check and invest summary requests as one batch and combines
     * their results.
     */
    public final TuanGroupSummary getInvestSummary() {
        BatchExecutor executor = new BatchExecutor();
        executor.add(repositories.getFinanceRepository().fetchGroupSummaryCall());
        executor.add(repositories.getDocumentRepository().checkFlagAsync());
        executor.add(repositories.getSecurityRepository().getInvestSummary());
        executor.apply();

        // The casts assume the iterator yields cells in the order they were added: the list, then
        // the flag, then the invest summary; a missing cell falls back to null, false or null.
        Iterator it = executor.iterator();
        ListEntity sellEntities
                = it.hasNext() ? (ListEntity) ((BatchCell) it.next()).await() : null;
        boolean evalResult = it.hasNext() ? (Boolean) ((BatchCell) it.next()).await() : false;
        InvestSummaryEntity summaryEntity = it.hasNext() ? (InvestSummaryEntity) ((BatchCell) it.next()).await() : null;
        return new TuanGroupSummary(sellEntities, evalResult, summaryEntity);
    }

}
