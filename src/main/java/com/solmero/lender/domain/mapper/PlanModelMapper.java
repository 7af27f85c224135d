/*
 * Turns API plan and loan entities into domain models for display. The two list entry points feed
 * each ProductPlan to toPlanModel with a list position. They differ on empty input: toPlanModels
 * returns an empty list, while toPlanModelList returns null. toPlanModel copies the flat fields,
 * fills optional parts only when they are present, and copies promotion icons sorted so that
 * coupon icons come last. toLoanModels copies each loan item and gives every model the same total
 * record count.
 */
package com.solmero.lender.domain.mapper;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductLoanListItem;
import com.solmero.lender.data.entity.ProductPlan;
import com.solmero.lender.data.entity.PromotionIconEntity;
import com.solmero.lender.domain.model.product.ProductLoanModel;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.util.v3.ValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 计划领域实体映射器工具类.
 */
public final class PlanModelMapper {

    /**
     * 转化.
     *
     * @return 转化后领域计划模型.
     */
    public static List<ProductPlanModel> toPlanModels(ListEntity<ProductPlan> entity) {
        List<ProductPlanModel> planModels = new ArrayList<>();
        if (entity != null && !CollectionUtils.isEmpty(entity.getList())) {
            List<ProductPlan> list = entity.getList();
            int index = 0;
            int size = list.size();
            while (index < size) {
                // Positions start at 0 and follow list order, so the third plan gets position 2.
                planModels.add(toPlanModel(list.get(index), index));
                index++;
            }
        }

        return planModels;
    }

    /**
     * Convert data entities to domain models.
     *
     * @param planList          计划列表.
     * @param positionSkipCount 位置偏移.
     * @return 转化后的计划模型.
     */
    public static ArrayList<ProductPlanModel> toPlanModelList(List<ProductPlan> planList,
        int positionSkipCount) {
        ArrayList<ProductPlanModel> planModels;
        // Returns null, not an empty list, for null or empty input, so callers must check for
        // null.
        if (CollectionUtils.isEmpty(planList)) {
            planModels = null;
        } else {
            // Convert list.
            planModels = new ArrayList<>(CollectionUtils.size(planList));
            for (int index = 0, size = planList.size(); index < size; index++) {
                ProductPlan entity = planList.get(index);
                // Positions are shifted by positionSkipCount. With an offset of 20, the third plan
                // (index 2) gets position 22, which lets later pages carry on from earlier ones.
                planModels.add(toPlanModel(entity, positionSkipCount + index));
            }
        }

        return planModels;
    }

    private static ProductPlanModel toPlanModel(ProductPlan entity, int position) {
        // Every plan in the list must be non-null; the check runs before any field is read.
        ValidationUtils.requireNonNull(entity);
        ProductPlanModel planModel = new ProductPlanModel();
        planModel.setId(entity.getLoanId());
        planModel.setName(entity.getName());
        planModel.setSimpleName(entity.getSimpleName());
        planModel.setMinInvestAmount(entity.getMinInvestAmount());
        planModel.setInterestDownLimit(entity.getInterestDownLimit());
        planModel.setInterestUpLimit(entity.getInterestUpLimit());
        planModel.setEnableAutoReinvest(entity.isEnableAutoReinvest());
        planModel.setEnableReinvestCalc(entity.isEnableReinvestCalc());
        planModel.setReinvestEarning(entity.getReinvestEarning());
        planModel.setIntRate(entity.getIntRate());
        planModel.setIntRateDisplay(entity.getIntRateDisplay());
        planModel.setPlanType(entity.getPlanType());
        planModel.setQuitTypeTitle(entity.getQuitTypeTitle());
        planModel.setQuitTypeDescription(entity.getQuitTypeDescription());
        planModel.setOpenAmount(entity.getOpenAmount());
        planModel.setPlanOpen(entity.isPlanOpen());
        planModel.setPosition(position);
        planModel.setTransferPlanStatus(entity.getTransferPlanStatus());
        planModel.setTransferPlanStatusDesc(entity.getTransferPlanStatusDesc());

        ProductPlan.CustomFieldJson fieldJson = entity.getCustomFieldJson();
        // When the custom field block is missing, none of these fields are set on the model. When
        // it is present, an empty exit explanation or return name is stored as "" rather than
        // passed through.
        if (fieldJson != null) {
            if (!StringUtils.isEmpty(fieldJson.getExitExplain())) {
                planModel.setExitExplain(fieldJson.getExitExplain());
            } else {
                planModel.setExitExplain("");
            }
            if (!StringUtils.isEmpty(fieldJson.getNameOfReturn())) {
                planModel.setNameOfReturn(fieldJson.getNameOfReturn());
            } else {
                planModel.setNameOfReturn("");
            }

            planModel.setTransitionPeriod(fieldJson.getTransitionPeriod());
            planModel.setRateNote(fieldJson.getRateNote());
            planModel.setIntRateDown(fieldJson.getIntRateDown());
            planModel.setIntRateUp(fieldJson.getIntRateUp());
            planModel.setInvestRateDisplay(fieldJson.getInvestRateDisplay());
            planModel.setReinvestRateDisplay(fieldJson.getReinvestRateDisplay());
            planModel.setPeriodDisplay(fieldJson.getPeriodDisplay());
            planModel.setPeriodName(fieldJson.getPeriodName());
            planModel.setRateTag(fieldJson.getRateTag());
        }

        List<ProductPlan.Tag> tagList = entity.getTags();
        // The tag list stays unset on the model when the entity's tags are null or empty.
        if (CollectionUtils.size(tagList) > 0) {
            ArrayList<ProductPlanModel.Tag> models = new ArrayList<>(tagList.size());
            for (ProductPlan.Tag tag : tagList) {
                models.add(toTagModel(tag));
            }

            planModel.setTagList(models);
        }

        // Recommendation tags use the same tag conversion, and the model field stays unset when
        // there are none.
        List<ProductPlan.Tag> recommendTags = entity.getRecommendationTags();
        if (CollectionUtils.size(recommendTags) > 0) {
            ArrayList<ProductPlanModel.Tag> recommendModels = new ArrayList<>(recommendTags.size());
            for (ProductPlan.Tag tag : recommendTags) {
                recommendModels.add(toTagModel(tag));
            }
            planModel.setRecommendTagList(recommendModels);
        }

        List<ProductPlan.Flag> flagList = entity.getFlags();
        if (CollectionUtils.size(flagList) > 0) {
            ArrayList<ProductPlanModel.Flag> models = new ArrayList<>(flagList.size());
            for (ProductPlan.Flag flag : flagList) {
                // Each flag must be non-null. Only color, name and simple name are copied.
                ValidationUtils.requireNonNull(flag);
                ProductPlanModel.Flag flagModel = new ProductPlanModel.Flag();
                flagModel.setColor(flag.getColor());
                flagModel.setName(flag.getName());
                flagModel.setSimpleName(flag.getSimpleName());
                models.add(flagModel);
            }

            planModel.setFlagList(models);
        }

        ProductPlan.Tip tipEntity = entity.getTip();
        if (tipEntity != null) {
            ValidationUtils.requireNonNull(tipEntity);

            ProductPlanModel.Tip tip = new ProductPlanModel.Tip();
            tip.setDisplay(tipEntity.isDisplay());
            tip.setText(tipEntity.getText());
            planModel.setTip(tip);
        }

        ProductPlan.Banner bannerEntity = entity.getBanner();
        if (bannerEntity != null) {
            ValidationUtils.requireNonNull(bannerEntity);

            ProductPlanModel.Banner banner = new ProductPlanModel.Banner();
            banner.setDisplay(bannerEntity.isDisplay());
            banner.setText(bannerEntity.getText());
            planModel.setBanner(banner);
        }

        List<PromotionIconEntity> promotionIconList = entity.getPromotionIconList();
        if (CollectionUtils.isNotEmpty(promotionIconList)) {
            // Sorting works on a copy, so the order of the entity's own icon list is left
            // unchanged.
            ArrayList<PromotionIconEntity> promotionIcons = new ArrayList<>(promotionIconList);
            // Coupon icons are sorted to the end.
            Collections.sort(promotionIcons, (o1, o2) -> {
                if (StringUtils.isEqual(o1.getIconName(), o2.getIconName())) {
                    return 0;
                }

                if ("coupon".equals(o1.getIconName())) {
                    return 1;
                }

                if ("coupon".equals(o2.getIconName())) {
                    return -1;
                }

                return 0;
            });
            planModel.setPromotionIconList(promotionIcons);
        } else {
            // With no icons the model gets null, not an empty list.
            planModel.setPromotionIconList(null);
        }

        return planModel;
    }

    /**
     * Api entity to domain model.
     */
    private static ProductPlanModel.Tag toTagModel(ProductPlan.Tag tagEntity) {
        ValidationUtils.requireNonNull(tagEntity);

        ProductPlanModel.Tag tag = new ProductPlanModel.Tag();
        tag.setBgColor(tagEntity.getBgColor());
        tag.setText(tagEntity.getText());
        tag.setTextColor(tagEntity.getTextColor());
        tag.setGradient(tagEntity.isGradient());

        return tag;
    }

    /**
     * Convert list of api entity to list of domain model.
     *
     * @param items      借款列表.
     * @param totalCount 总记录数.
     * @return 转化后的借款模型列表.
     */
    public static ArrayList<ProductLoanModel> toLoanModels(List<ProductLoanListItem> items, long totalCount) {
        ArrayList<ProductLoanModel> loadModels;
        if (CollectionUtils.isEmpty(items)) {
            loadModels = null;
        } else {
            loadModels = new ArrayList<>(items.size());
            ProductLoanModel model;
            for (ProductLoanListItem entity : items) {
                model = new ProductLoanModel();
                model.setRepaymentMethod(entity.getRepaymentMethod());
                model.setLoanTimeRemaining(entity.getLoanTimeRemaining());
                model.setWeeklyPaid(entity.isWeeklyPaid());
                model.setPurpose(entity.getPurpose());
                model.setTransferable(entity.isTransferable());
                model.setCashGuaranteed(entity.isCashGuaranteed());
                model.setLoanUnfundedAmount(entity.getLoanUnfundedAmount());
                model.setLoanAmountRequested(entity.getLoanAmountRequested());
                model.setGuaranteed(entity.isGuaranteed());
                model.setTitle(entity.getTitle());
                model.setLoanLength(entity.getLoanLength());
                model.setMaxInvestAmount(entity.getMaxInvestAmount());
                model.setDailyPaid(entity.isDailyPaid());
                model.setAlreadyInvestedIn(entity.isAlreadyInvestedIn());
                model.setLoanGrade(entity.getLoanGrade());
                model.setCollateralized(entity.isCollateralized());
                model.setLoanRate(entity.getLoanRate());
                model.setLoanId(entity.getLoanId());
                model.setSubTypeText(entity.getSubTypeText());
                model.setInvestAmount(entity.getInvestAmount());
                // The same totalCount goes on every model, so any item can report the size of the
                // whole result set.
                model.setTotalRecords(totalCount);
                loadModels.add(model);
            }
        }

        return loadModels;
    }
}
