/*
 * Gathers everything a debt transfer page needs into one PlanDebtSellModel. getPlanDebtSell first
 * reads the investment count and then takes one of two paths. For an in-transit transfer, it fills
 * names, fees and amounts from the invest detail of the given investment. For a plan transfer, it
 * collects principal, fee description, limits and config from several plan-keyed calls, and uses
 * the trade ID found in the plan principal to load the invest detail. Both paths then add the
 * agreement entries titled "A" and "B" and the product's transfer page tips. hasEnableGotoTransfer
 * reads the one switch that decides whether the transfer list can be opened.
 */
package com.solmero.lender.domain.service.product;

import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.DebtSellQiansudiEntity;
import com.solmero.lender.data.entity.EnableGotoTransferListEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.MappedDebtSellConfigEntity;
import com.solmero.lender.data.entity.MappedDebtSellInfoEntity;
import com.solmero.lender.data.entity.MappedDebtSellTransferFeeDescriptionEntity;
import com.solmero.lender.data.entity.MappedPlanDebtSellInfoEntity;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.data.repository.DebtSellRepository;
import com.solmero.lender.data.repository.ProductRepository;
import com.solmero.lender.domain.model.product.PlanDebtSellModel;
import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;

/**
 * 债权转让模块相关
 */
public class PlanDebtSellService extends BaseService {

    public PlanDebtSellService(RepositoryManager repositories, ServiceRegistry services) {
        super(repositories, services);
    }

    /**
     * 获取计划债权转让相关信息
     * @param planId 计划ID
     * @param userInvestId 用户投资ID（包括计划债转和在途债转）
     * @param debtSell 是否是计划债转（是的话可以取计划available本金）
     * @return PlanDebtSellModel
     */
    public final PlanDebtSellModel getPlanDebtSell(long planId, long userInvestId, boolean debtSell) {
        PlanDebtSellModel planDebtSellModel = new PlanDebtSellModel();
        // All debt sell reads below go through this one repository, which the manager returns from
        // getProfileRepository.
        DebtSellRepository debtSellRepository = repositories.getProfileRepository();
        // 投资数量
        planDebtSellModel.setInvestmentsCount(repositories.getAgreementRepository().fetchTuanInterest(planId).getInvestmentsCount());

        // userInvestId is used only in this branch; the plan branch ignores it and uses the trade
        // ID taken from the plan principal instead.
        if (!debtSell) {// 在途债转 取InvestDetail
            // Both the total and the transferable amount are set from the committed amount, so the
            // whole committed sum counts as transferable on this path. The simple name is
            // preferred as the plan name, and the full name is used when the simple name is empty.
            InvestDetailContent investDetailContent = debtSellRepository.getInvestDetail(planId, userInvestId);
            // 是否可跳转转让列表
            planDebtSellModel.setEnableGotoTransferList(hasEnableGotoTransfer(debtSellRepository.getEnableGotoTransferList()));
            // 计划名
            planDebtSellModel.setPlanName(
                    StringUtils.isEmpty(investDetailContent.getSimpleName())
                            ? investDetailContent.getName()
                            : investDetailContent.getSimpleName()
            );
            // 手续费率
            planDebtSellModel.setFeeRate(investDetailContent.getFeeRate());
            // 是否支持按比例转让
            planDebtSellModel.setPartialTradeable(investDetailContent.isPartialTradeable());
            // 计划总金额
            planDebtSellModel.setTotalAmount(investDetailContent.getCommittedAmount());
            // 可转让本金
            planDebtSellModel.setTransferableAmount(investDetailContent.getCommittedAmount());
            // 最低转让本金
            planDebtSellModel.setMinTransferAmount(investDetailContent.getMinPartialTransferAmount());
            // 建议持有日期
            planDebtSellModel.setAdviseHoldingDays(investDetailContent.getAdviseHoldingDays());
            // 实际持有日期
            planDebtSellModel.setHoldingDays(investDetailContent.getHoldingDays());
        } else {// 计划债转
            // 若为计划债转，则只有按比例转让，全部转让无法使用
            planDebtSellModel.setPartialTradeable(true);
            // If the principal block is null, the amounts and the trade ID stay unset. In that
            // case the invest detail below is requested with whatever trade ID the new model
            // holds. Transferable principal is free plus paid transfer principal, added through
            // DoubleMath: for example, 100.0 free and 50.0 paid give 150.0. Locked principal
            // becomes the non-transferable amount.
            MappedPlanDebtSellInfoEntity planDebtSellInfoEntity = debtSellRepository.getPlanDebtSellInfo(planId);
            // 本金
            if (planDebtSellInfoEntity.getPrincipal() != null) {
                // 总本金
                planDebtSellModel.setTotalAmount(planDebtSellInfoEntity.getPrincipal().getPrincipal());
                // 可转让本金
                planDebtSellModel.setTransferableAmount(DoubleMath.add(planDebtSellInfoEntity.getPrincipal().getFreeTransferPrincipal(),
                        planDebtSellInfoEntity.getPrincipal().getPaidTransferPrincipal()));
                // 不可转让本金
                planDebtSellModel.setNonTransferableAmount(planDebtSellInfoEntity.getPrincipal().getLockedPrincipal());
                // 用户投资ID
                planDebtSellModel.setTradeId(planDebtSellInfoEntity.getNoteId());
            }

            // This call must stay after the principal block, because it reads the trade ID that
            // block sets.
            InvestDetailContent investDetailContent = debtSellRepository.getInvestDetail(planId, planDebtSellModel.getTradeId());
            // 是否可跳转转让列表
            planDebtSellModel.setEnableGotoTransferList(hasEnableGotoTransfer(debtSellRepository.getEnableGotoTransferList()));
            // 计划名
            planDebtSellModel.setPlanName(
                    StringUtils.isEmpty(investDetailContent.getSimpleName())
                            ? investDetailContent.getName()
                            : investDetailContent.getSimpleName()
            );

            // 手续费率
            planDebtSellModel.setFeeRate(investDetailContent.getFeeRate());

            // 获取转让费描述
            MappedDebtSellTransferFeeDescriptionEntity transferFeeDescriptionEntity = debtSellRepository.getTransferFeeDescription(planId);
            // Takes the first entry whose key equals the plan ID as text and whose value is not
            // empty. For example, plan 42 matches the key "42". With no match, or with a null
            // list, the description stays unset.
            if (transferFeeDescriptionEntity != null && transferFeeDescriptionEntity.getList() != null) {
                for (MappedDebtSellTransferFeeDescriptionEntity.DebtSellTransferFeeDescriptionEntity e : transferFeeDescriptionEntity.getList()) {
                    if (String.valueOf(planId).equals(e.getKey()) && !StringUtils.isEmpty(e.getValue())) {
                        planDebtSellModel.setTransferFeeDescription(e.getValue());
                        break;
                    }
                }
            }
            // min ,num, free
            MappedDebtSellInfoEntity mappedDebtSellInfoEntity = debtSellRepository.getDebtSellInfo(planId);
            // In this branch, the minimum transfer amount, loan count and free transfer principal
            // come from the plan's debt sell info, not from the invest detail used on the other
            // path.
            planDebtSellModel.setMinTransferAmount(mappedDebtSellInfoEntity.getMinTransferAmount());
            planDebtSellModel.setLoansNum(mappedDebtSellInfoEntity.getLoansNum());
            planDebtSellModel.setFreeTransferPrincipal(mappedDebtSellInfoEntity.getFreeTransferPrincipal());

            // 债转配置
            MappedDebtSellConfigEntity mappedDebtSellConfigEntity = debtSellRepository.getDebtSellConfigOrNull(planId);
            // Only the first config entry is used. A null or empty config leaves the lowest
            // mapping totals and the percentage of amount unset.
            if (mappedDebtSellConfigEntity != null && CollectionUtils.isNotEmpty(mappedDebtSellConfigEntity.getList())) {
                MappedDebtSellConfigEntity.MappedDebtSellConfig config = mappedDebtSellConfigEntity.getList().get(0);
                planDebtSellModel.setLowestMappingTotals(config.getLowestMappingTotals());
                planDebtSellModel.setPercentageOfAmount(config.getPercentageOfAmount());
            }
        }

        // 协议列表
        ListEntity<DebtSellQiansudiEntity> qiansudiEntityListEntity = debtSellRepository.getQiansudiList();
        // This runs for both branches. Only entries titled "A" or "B" are kept, and each is copied
        // field by field into a new entity, so the model holds its own objects. If several entries
        // share a title, the last one wins because each match overwrites the earlier one.
        if (qiansudiEntityListEntity != null && CollectionUtils.isNotEmpty(qiansudiEntityListEntity.getList())) {
            for (DebtSellQiansudiEntity qiansudiEntity : qiansudiEntityListEntity.getList()) {
                if ("A".equals(qiansudiEntity.getTitle())
                        || "B".equals(qiansudiEntity.getTitle())) {
                    DebtSellQiansudiEntity tempEntity = new DebtSellQiansudiEntity();
                    tempEntity.setTitle(qiansudiEntity.getTitle());
                    tempEntity.setContent(qiansudiEntity.getContent());
                    tempEntity.setType(qiansudiEntity.getType());
                    tempEntity.setUrl(qiansudiEntity.getUrl());

                    if ("A".equals(qiansudiEntity.getTitle())) {
                        planDebtSellModel.setPlanAQiansudiEntity(tempEntity);
                    } else if ("B".equals(qiansudiEntity.getTitle())) {
                        planDebtSellModel.setPlanBQiansudiEntity(tempEntity);
                    }
                }
            }
        }

        ProductRepository productRepository = repositories.getCreditRepository();
        ProductDetail productDetail = productRepository.getProductDetailOrNull(planId);
        // The tips are optional: a null product detail leaves them unset instead of failing the
        // whole call.
        if (productDetail != null) {
            planDebtSellModel.setTransferPageTips(productDetail.getTransferPageTips());
        }
        return planDebtSellModel;
    }

    /**
     * Returns the value of the first entry named "enableGotoTransferList". A null or empty list,
     * or a list with no such entry, gives false.
     */
    public static boolean hasEnableGotoTransfer(ListEntity<EnableGotoTransferListEntity> enableGotoTransferList) {
        if (enableGotoTransferList != null && CollectionUtils.isNotEmpty(enableGotoTransferList.getList())) {
            for (EnableGotoTransferListEntity e : enableGotoTransferList.getList()) {
                if ("enableGotoTransferList".equals(e.getName())) {
                    return e.isValue();
                }
            }
        }
        return false;
    }
}
