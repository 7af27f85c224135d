/*
 * Builds LLY view models from LlyRepository data, taking the repository from the ServiceLocator
 * singleton on every call and keeping no state between calls. getManagerSummary fetches the
 * overall summary and the plan summaries in one batch and maps each plan to a PlanSummaryModel. It
 * then attaches the history from getHistory. getHistory maps history entries, formatting amounts
 * and dates. Both methods fill plan names afterwards through loadPlanNames, using one lookup for
 * all collected ids. getManageDetail copies one plan's detail into its model and picks the plan
 * name whose key matches the plan id.
 */
package com.solmero.lender.domain.service.lly;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.KeyValueEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.lly.LLYHistoryPlanSummaryEntity;
import com.solmero.lender.data.entity.lly.LLYManageDetailEntity;
import com.solmero.lender.data.entity.lly.LLYPlanSummaryEntity;
import com.solmero.lender.data.entity.lly.LLYSummaryEntity;
import com.solmero.lender.data.repository.LlyRepository;
import com.solmero.lender.domain.model.lly.LLYHistoryModel;
import com.solmero.lender.domain.model.lly.LLYHistoryModel.HistoryPlanSummaryModel;
import com.solmero.lender.domain.model.lly.LLYManageDetailModel;
import com.solmero.lender.domain.model.lly.LLYManagerModel;
import com.solmero.lender.domain.model.lly.LLYManagerModel.PlanSummaryModel;
import com.solmero.lender.format.NumberFormatter;
import com.solmero.lender.format.SpanUtils.Formatters;
import com.solmero.lender.ui.model.enummap.SLEnumRepaymentMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LLY服务.
 */
public final class LLYServiceImpl extends AbstractHandler implements LLYService {

    @Override
    public LLYManagerModel getManagerSummary() {
        final LlyRepository llyRepository = ServiceLocator.Holder.INSTANCE.repositoryManager.getBidRepository();
        // 批量请求相关数据
        final BatchCell<LLYSummaryEntity> summaryResult = llyRepository.getLlySummary();
        final BatchCell<ListEntity<LLYPlanSummaryEntity>> planListResult =
                llyRepository.getLlyPlanSummaries();
        // Both requests are registered with a single executor and applied before either result is
        // awaited below.
        new BatchExecutor().add(summaryResult).add(planListResult).apply();
        // 获取结果
        LLYSummaryEntity summaryEntity = summaryResult.await();
        ListEntity<LLYPlanSummaryEntity> planSummaryList = planListResult.await();
        // 格式化计划基本信息
        LLYManagerModel financePlanSummary = new LLYManagerModel();
        // Total profit and principal are copied as they come from the summary entity, with no
        // formatting.
        financePlanSummary.setTotalProfit(summaryEntity.getAccumulateProfit());
        financePlanSummary.setTotalPrincipal(summaryEntity.getPrincipal());
        // ----------------------------------------------------------
        // 组织计划Summary列表
        List<PlanSummaryModel> secendLevel = new ArrayList<>();
        List<Long> idList = new ArrayList<>();
        // A null list entity or an empty list leaves both lists empty, so the model gets an empty
        // plan list and loadPlanNames makes no name request.
        if (planSummaryList != null && CollectionUtils.isNotEmpty(planSummaryList.getList())) {
            for (LLYPlanSummaryEntity summary : planSummaryList.getList()) {
                PlanSummaryModel planSummary = new PlanSummaryModel();
                planSummary.setAccProfit(summary.getAccProfit());
                planSummary.setAlreadyMatchLoan(summary.isAlreadyMatchLoan());
                planSummary.setInterestAccelerating(summary.isInterestAccelerating());
                planSummary.setInvestDate(FormatUtils.formatDate(summary.getInvestDate()));
                planSummary.setPaymentMethodName(summary.getPaymentMethodName());
                planSummary.setPlanId(summary.getPlanId());
                planSummary.setPrincipal(summary.getPrincipal());
                // Terms are shown as current over total, e.g. current 3 and total 12 gives "3/12".
                planSummary.setTerms(summary.getCurrentTerms() + "/" + summary.getTotalTerms());
                secendLevel.add(planSummary);
                // Ids are gathered alongside the models so all names can be fetched in one request
                // once the loop ends.
                idList.add(summary.getPlanId());
            }
        }
        // Names are keyed by the plan id as a decimal string, hence String.valueOf in the lookup;
        // a plan with no matching key gets a null name.
        Map<String, String> nameMapping = loadPlanNames(llyRepository, idList);
        for (PlanSummaryModel planSummary : secendLevel) {
            planSummary.setPlanName(nameMapping.get(String.valueOf(planSummary.getPlanId())));
        }
        financePlanSummary.setPlanSummaryList(secendLevel);
        // ----------------------------------------------------------
        // 历史记录，获取失败时不影响总览
        LLYHistoryModel historySummary = null;
        // Any Throwable from the history load, Errors included, is caught, so the summary is still
        // returned with a null history summary.
        try {
            historySummary = getHistory(0L);
        } catch (Throwable e) {
            // 忽略历史记录的加载失败
        }
        financePlanSummary.setHistorySummary(historySummary);
        // 方法结束
        return financePlanSummary;
    }



    @Override
    public LLYHistoryModel getHistory(long investId) {
        final LlyRepository llyRepository = ServiceLocator.Holder.INSTANCE.repositoryManager.getBidRepository();
        // 1.获取出借历史的entity对象
        ListEntity<LLYHistoryPlanSummaryEntity> historyLLIList = llyRepository.getLlyHistoryPlanSummaries(investId);
        // 2.格式化对象
        LLYHistoryModel history = new LLYHistoryModel();
        // The count comes from the list entity's own count, not from the size of its list; a null
        // entity gives 0.
        history.setCount(historyLLIList != null ? historyLLIList.getCount() : 0);
        // 3.遍历.格式化列表元素
        List<HistoryPlanSummaryModel> model = new ArrayList<>();
        List<Long> idList = new ArrayList<>();
        if (historyLLIList != null && CollectionUtils.isNotEmpty(historyLLIList.getList())) {
            for (LLYHistoryPlanSummaryEntity entity : historyLLIList.getList()) {
                NumberFormatter amountFormatter = Formatters.getAmountFormatter();
                HistoryPlanSummaryModel summary = new HistoryPlanSummaryModel();
                // Profit and invest amount become formatted strings, while both coupon profits are
                // passed through unformatted.
                summary.setAccProfit(amountFormatter.formatAmount(entity.getAccProfit()));
                summary.setDeductCouponProfit(entity.getDeductCouponProfit());
                summary.setInterestCouponProfit(entity.getInterestCouponProfit());
                summary.setInvestAmount(amountFormatter.formatAmount(entity.getInvestAmount()));
                summary.setInvestDate(FormatUtils.formatDate(entity.getInvestDate()));
                summary.setPlanId(entity.getPlanId());
                long settleDate = entity.getSettledDate();
                // A settled date of 0 counts as not settled and is stored as null instead of being
                // formatted.
                summary.setSettledDate(settleDate != 0 ? FormatUtils.formatDate(settleDate) : null);
                model.add(summary);
                idList.add(entity.getPlanId());
            }
        }
        // Same name lookup as in getManagerSummary; entries without a matching key keep a null
        // plan name.
        Map<String, String> nameMapping = loadPlanNames(llyRepository, idList);
        for (HistoryPlanSummaryModel planSummary : model) {
            planSummary.setPlanName(nameMapping.get(String.valueOf(planSummary.getPlanId())));
        }
        // 4.加入到返回对象
        history.setPlanSummaryList(model);
        // 方法结束
        return history;
    }
    
    /**
     * Returns plan id strings mapped to names. An empty id list returns an empty map without
     * calling the repository, and a null or empty response also gives an empty map. A repeated key
     * keeps the value put last.
     */
    private static Map<String, String> loadPlanNames(final LlyRepository llyRepository,
            List<Long> idList) {
        Map<String, String> nameMapping = new HashMap<>();
        if (CollectionUtils.isNotEmpty(idList)) {
            ListEntity<KeyValueEntity> planNameList = llyRepository.getLlyKeyValues(idList);
            if (planNameList != null && CollectionUtils.isNotEmpty(planNameList.getList())) {
                for (KeyValueEntity entity : planNameList.getList()) {
                    nameMapping.put(entity.getKey(), entity.getValue());
                }
            }
        }
        return nameMapping;
    }

    @Override
    public LLYManageDetailModel getManageDetail(long planId) {
        LLYManageDetailModel model = new LLYManageDetailModel();
        final LlyRepository llyRepository = ServiceLocator.Holder.INSTANCE.repositoryManager.getBidRepository();
        // 1.获取管理详情的数据对象
        LLYManageDetailEntity detailEntity = llyRepository.getLlyManageDetail(planId);
        // 2.将属性全部拷贝，改变属性名称.
        model.setHoldingPrincipal(detailEntity.getHoldPrincipal());
        model.setTotalProfit(detailEntity.getProfit());
        model.setRepaymentTerm(detailEntity.getCurrentTerms());
        model.setTotalRepaymentTerm(detailEntity.getTotalTerms());
        model.setNextRepaymentDate(detailEntity.getNextRepayDate());
        // Received principal is stored as the model's total principal, and return principal as its
        // refund principal.
        model.setTotalPrincipal(detailEntity.getReceivedPrincipal());
        model.setInterestRate(detailEntity.getRate());
        model.setJoinDate(detailEntity.getInvestDate());
        model.setInitialPrincipal(detailEntity.getInitPrincipal());
        model.setRefundPrincipal(detailEntity.getReturnPrincipal());
        SLEnumRepaymentMethod method = detailEntity.getPaymentMethodName();
        // The payment method is set from the enum's value only when present; otherwise that field
        // of the model is left unset.
        if (method != null) {
            model.setPaymentMethod(method.getValue());
        }
        model.setUsedCoupons(detailEntity.getUsedCoupons());
        // 3.获取出借名称
        ListEntity<KeyValueEntity> keyValueList = llyRepository.getLlyKeyValues(Collections.singletonList(planId));
        // Only an entry whose key equals the plan id as a string is used, and the first match
        // wins; with no match the plan name stays unset.
        if (keyValueList != null && CollectionUtils.isNotEmpty(keyValueList.getList())) {
            for (KeyValueEntity entity : keyValueList.getList()) {
                if (entity.getKey().equals(String.valueOf(planId))) {
                    model.setPlanName(entity.getValue());
                    break;
                }
            }
        }
        // 方法结束
        return model;
    }

}
