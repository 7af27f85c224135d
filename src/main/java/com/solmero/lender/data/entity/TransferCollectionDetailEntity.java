/*
 * Holds the detail page data for one transfer package as parsed from JSON: rates, note limits and
 * remaining amount as BigDecimal, maturity bounds, counts and dates as numbers, texts for fees,
 * strategy and protocol, plus lists of descriptions, FAQs, earning tips, tags, rules and promotion
 * icons and a nested CustomFieldJson with extra labels. Jackson fills every annotated field,
 * including those declared after the getters, and the outer class exposes them through getters
 * only. Absent keys leave objects and lists null, booleans false and numbers 0.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * 转让包详情页信息
 */
public class TransferCollectionDetailEntity implements Entity {

    private static final long serialVersionUID = 1L;

    //已加入金额
    @JsonProperty
    private double accumulatedJoinAmount;

    /**
     * 允许投资交易
     */
    @JsonProperty
    private boolean ableInvestment;

    /**
     * 加息利率
     */
    @JsonProperty
    private BigDecimal addRate;


    /**
     * 创建日期
     */
    @JsonProperty
    private long createDate;


    /**
     * Despite its singular name this is a list of FeatherEntity items, returned as is by
     * getDescription.
     */
    @JsonProperty
    private List<FeatherEntity> description;

    /**
     * Nested object of extra label texts; see CustomFieldJson below.
     */
    @JsonProperty
    private CustomFieldJson customFieldJson;

    /**
     * 标的期限描述
     */
    @JsonProperty
    private String durationDisplay;


    /**
     * 收益说明
     */
    @JsonProperty
    private List<EarningTipEntity> earningTips;

    /**
     * 开启定期投资功能
     */
    @JsonProperty
    private boolean enableRegularInvest;

    /**
     * List of QuestionEntity items, null when the faqs key is absent.
     */
    @JsonProperty
    private List<QuestionEntity> faqs;

    /**
     * 转让费用说明
     */
    @JsonProperty
    private String feeDescription;

    /**
     * 转让说明
     */
    @JsonProperty
    private String feeExplain;

    /**
     * 费用描述
     */
    @JsonProperty
    private String feeTitle;


    /**
     * 根据雇佣计划记录信息约定期限高值
     */
    @JsonProperty
    private int highMaturity;


    /**
     * 初始利率
     */
    @JsonProperty
    private BigDecimal initRate;


    /**
     * 转让利息分配
     */
    @JsonProperty
    private String interestDistribute;


    /**
     * 转让利息分配图片
     */
    @JsonProperty
    private String interestDistributeImage;


    /**
     * 累积加入人数
     */
    @JsonProperty
    private long investCount;

    /**
     * 投资截止时间
     */
    @JsonProperty
    private String investDeadline;


    /**
     * 根据雇佣计划记录信息约定期限低值
     */
    @JsonProperty
    private int lowMaturity;


    /**
     * 理财计划的最大投资额度(元)
     */
    @JsonProperty
    private BigDecimal maxNoteAmount;


    /**
     * 理财计划的最小投资额度(元)
     */
    @JsonProperty
    private BigDecimal minNoteAmount;

    /**
     * 修改日期
     */
    @JsonProperty
    private long modifyDate;

    /**
     * Plan ID as a long, while transferPackageId and strategyId in this class are strings.
     */
    @JsonProperty
    private long planId;


    @JsonProperty
    private String planName;


    /**
     * 可用投资金额
     */
    @JsonProperty
    private BigDecimal remainAmount;

    /**
     * Element type is left open, so Jackson builds the entries from JSON as generic values such as
     * maps, lists, strings or numbers; callers must check each element's type.
     */
    @JsonProperty
    private List<?> rules;

    /**
     * 投资策略id
     */
    @JsonProperty
    private String strategyId;


    /**
     * 投资策略名称
     */
    @JsonProperty
    private String strategyName;

    /**
     * Returned as is by getTags, so a caller that changes the list changes this object's state.
     */
    @JsonProperty
    private List<PlanDetailTagEntity> tags;


    /**
     * 允许转让交易
     */
    @JsonProperty
    private boolean tradeable;

    /**
     * 转让包id
     */
    @JsonProperty
    private String transferPackageId;

    /**
     * 基础资产
     */
    @JsonProperty
    private String underlyingAsset;


    /**
     * 带条件的 协议URL
     */
    @JsonProperty
    private String protocolUrl;


    /**
     * 协议名称 用在 “同意 《协议名称》”
     */
    @JsonProperty
    private String protocolName;

    /**
     * 理财计划支持的退出方式
     */
    @JsonProperty
    private String quitType;

    /**
     * The JSON key is promotionIcon while the field and getter use promotionIconList.
     */
    @JsonProperty("promotionIcon")
    private List<PromotionIconEntity> promotionIconList;

    /**
     * No-argument constructor for Jackson to create the object before it sets the fields.
     */
    public TransferCollectionDetailEntity() {
    }

    public String getTransferPackageId() {
        return transferPackageId;
    }

    public long getPlanId() {
        return planId;
    }

    /**
     * Rates are BigDecimal here, so decimal values from JSON keep their exact digits rather than
     * being rounded to binary doubles.
     */
    public BigDecimal getInitRate() {
        return initRate;
    }

    public BigDecimal getAddRate() {
        return addRate;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public boolean isTradeable() {
        return tradeable;
    }

    /**
     * Compare these BigDecimal limits with compareTo, since BigDecimal.equals treats 1.0 and 1.00
     * as different.
     */
    public BigDecimal getMinNoteAmount() {
        return minNoteAmount;
    }

    public BigDecimal getMaxNoteAmount() {
        return maxNoteAmount;
    }

    public BigDecimal getRemainAmount() {
        return remainAmount;
    }

    public boolean isAbleInvestment() {
        return ableInvestment;
    }

    /**
     * lowMaturity and highMaturity together bound the agreed term; both read 0 when the keys are
     * missing.
     */
    public int getLowMaturity() {
        return lowMaturity;
    }

    public int getHighMaturity() {
        return highMaturity;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getStrategyName() {
        return strategyName;
    }

    /**
     * Reads rateName, which is declared further down; field order does not matter to Java or to
     * Jackson.
     */
    public String getRateName() {
        return rateName;
    }

    public String getRateDescription() {
        return rateDescription;
    }

    public String getDurationDisplay() {
        return durationDisplay;
    }

    public String getFeeTitle() {
        return feeTitle;
    }

    public String getFeeDescription() {
        return feeDescription;
    }

    public String getPlanName() {
        return planName;
    }

    public List<?> getRules() {
        return rules;
    }

    public List<QuestionEntity> getFaqs() {
        return faqs;
    }

    public List<EarningTipEntity> getEarningTips() {
        return earningTips;
    }

    public List<FeatherEntity> getDescription() {
        return description;
    }


    public List<PlanDetailTagEntity> getTags() {
        return tags;
    }

    public String getFeeExplain() {
        return feeExplain;
    }

    public String getInterestDistribute() {
        return interestDistribute;
    }

    public String getInvestDeadline() {
        return investDeadline;
    }


    /**
     * 预期年化收益率
     */
    @JsonProperty
    private String rateDescription;

    @JsonProperty
    private String rateName;


    public String getQuitType() {
        return quitType;
    }

    public String getUnderlyingAsset() {
        return underlyingAsset;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getInterestDistributeImage() {
        return interestDistributeImage;
    }

    public boolean isEnableRegularInvest() {
        return enableRegularInvest;
    }

    public long getInvestCount() {
        return investCount;
    }

    /**
     * Unlike the BigDecimal amounts above, the joined amount is a double, so exact decimal display
     * needs formatting.
     */
    public double getAccumulatedJoinAmount() {
        return accumulatedJoinAmount;
    }

    public CustomFieldJson getCustomFieldJson() {
        return customFieldJson;
    }

    public List<PromotionIconEntity> getPromotionIconList() {
        return promotionIconList;
    }

    /**
     * Extra display labels nested under the customFieldJson key; it shares its simple name with
     * the nested class in TransferPackageCustomFieldEntity, so refer to it as
     * TransferCollectionDetailEntity.CustomFieldJson.
     */
    public static class CustomFieldJson implements Entity {
        private static final long serialVersionUID = 1L;
        @JsonProperty
        private String quitTypeTitle;
        @JsonProperty
        private String rateTag;

        /**
         * The explicit JSON names match the field names, so these annotations bind the same keys
         * as the bare ones.
         */
        @JsonProperty("periodDisplay")
        private String periodDisplay;

        @JsonProperty("periodName")
        private String periodName;

        @JsonProperty
        private String investmentStrategy;

        @JsonProperty
        private String nameOfReturn;

        @JsonProperty
        private String returnPlan4App;

        public String getInvestmentStrategy() {
            return investmentStrategy;
        }

        public String getReturnPlan4App() {
            return returnPlan4App;
        }

        public String getQuitTypeTitle() {
            return quitTypeTitle;
        }

        /**
         * The only setter in this nested class, so quitTypeTitle can be replaced after parsing.
         */
        public void setQuitTypeTitle(String quitTypeTitle) {
            this.quitTypeTitle = quitTypeTitle;
        }
        
        public String getNameOfReturn() {
            return nameOfReturn;
        }

        public String getPeriodDisplay() {
            return periodDisplay;
        }

        public String getPeriodName() {
            return periodName;
        }

        public String getRateTag() {
            return rateTag;
        }
    }
}
