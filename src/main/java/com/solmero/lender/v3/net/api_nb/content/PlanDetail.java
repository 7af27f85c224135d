/*
 * Holds one investment plan's detail, filled in by Jackson from a response. It carries amounts,
 * rates and waiting-list limits, display text, colours and tags, and a nested CustomFieldJson
 * object with more text. Each @JsonProperty field takes the JSON key spelled like the field. A key
 * missing from the JSON leaves the Java default, so numbers read 0, flags false, and strings,
 * lists and nested objects null. Callers read everything through getters, and only loanId and
 * earningCalculationMethod can be changed after parsing. The plan kind arrives as a raw string in
 * planType, which isNewBeginner matches against the PlanType codes.
 */
package com.solmero.lender.v3.net.api_nb.content;

import com.solmero.android.network.Content;
import com.solmero.lender.data.entity.FeatherEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PlanDetail extends Content {

    /**
     * Ties each constant to the string code the server sends in planType. getName returns that
     * code, which differs from the built-in name(): CLASSIC.getName() is "Beginner" while
     * CLASSIC.name() is "CLASSIC". Because planType is kept as a String, codes outside this list
     * still parse and simply match no constant.
     */
    public enum PlanType {
        //NewBeginner: 小牛计划; JieJieFa: 节节发计划;
        // Beginner: 经典计划; Beginner2: 季季好计划;
        // ZunLiGift: 尊利礼金灵活安心计划(营销)
        NEW_BEGINNER("NewBeginner"),
        JIEJIEFA("JieJieFa"),
        CLASSIC("Beginner"),
        QUARTER("Beginner2"),
        ZUNLI_GIFT("ZunLiGift"),
        NEW_BEGINNER3("NewBeginner3")
        ;
        /**
         * Wire code set once per constant by the constructor. Compare planType against this value,
         * not against name() or toString(), which give the constant's Java name.
         */
        private String name;

        private PlanType(String name){
            this.name = name;
        }

        public final String getName(){
            return name;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * One label from the tags or recommendationTags arrays: its text plus the text and background
     * colours. Each is kept as the raw JSON string with no colour parsing here, and a missing key
     * leaves the field null.
     */
    public static class Tag extends Content {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String text;

        @JsonProperty
        private String textColor;

        @JsonProperty
        private String bgColor;

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getBgColor() {
            return bgColor;
        }
    }

    /**
     * isDisplay reads false both when false is sent and when the key is absent, and getText
     * returns null if text is missing.
     */
    public static class Banner extends Content {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private boolean display;

        @JsonProperty
        private  String text;

        public boolean isDisplay() {
            return display;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Nested object bound from the customFieldJson key. It holds descriptive text about investing,
     * redemption, transfer timing, reinvestment and returns, plus a few numeric rates; everything
     * is read through getters and nothing is computed.
     */
    public static class CustomFieldJson extends Content {

        /**
         * 表意指怎样投资计划
         */
        @JsonProperty
        private String howInvest;

        /**
         * 表意指计划尾款到期赎回过渡期
         */
        private String transitionPeriod;

        /**
         * 表意指计划赎回时间表
         */
        @JsonProperty("transferTimetable")
        private String transferTimetable;

        /**
         * 表意指计划再投资说明
         */
        @JsonProperty
        private String reinvestExplain;

        /**
         * 表意指计划转让规则
         */
        @JsonProperty
        private String transferRule;

        /**
         * 表意指 投资每10000元获取收益
         */
        @JsonProperty
        private String earningOfPer10k;

        /**
         * 表意指 每10000元获取收益的计算时间
         */
        @JsonProperty
        private String revCalculateTime;

        /**
         * 表意指 建议投资金额
         */
        @JsonProperty
        private String suggestInvestAmount;

        /**
         * 表意指 投资策略
         */
        @JsonProperty
        private String investmentStrategy;

        /**
         * 用于APP显示
         */
        @JsonProperty
        private String returnPlan4App;


        /**
         * 名意指 计划的动态预期年化收益率范围 例如：10.00%~11.00%
         */
        private String rateNote;

        /**
         * 名意指 计划的动态预期年化收益率下限
         */
        private double intRateDown;

        /**
         * 名意指 计划的动态预期年化收益率上限
         */
        private double intRateUp;

        private double investRateDisplay;

        @JsonProperty
        private String nameOfReturn;

        private double reinvestRateDisplay;

        /**
         * 表意指 该计划转让期内的转让时间
         */
        @JsonProperty
        private String transferTimeExplain;

        public String getNameOfReturn() {
            return nameOfReturn;
        }

        public String getHowInvest() {
            return howInvest;
        }

        public String getTransferTimetable() {
            return transferTimetable;
        }

        public String getReinvestExplain() {
            return reinvestExplain;
        }

        public String getTransferRule() {
            return transferRule;
        }

        public String getEarningOfPer10k() {
            return earningOfPer10k;
        }

        public String getRevCalculateTime() {
            return revCalculateTime;
        }

        public String getSuggestInvestAmount() {
            return suggestInvestAmount;
        }

        public String getTransferTimeExplain() {
            return transferTimeExplain;
        }

        public String getInvestmentStrategy() {
            return investmentStrategy;
        }

        public String getReturnPlan4App() {
            return returnPlan4App;
        }

        public String getTransitionPeriod() {
            return transitionPeriod;
        }

        public String getRateNote() {
            return rateNote;
        }

        public double getIntRateDown() {
            return intRateDown;
        }

        public double getIntRateUp() {
            return intRateUp;
        }

        public double getInvestRateDisplay() {
            return investRateDisplay;
        }

        public double getReinvestRateDisplay() {
            return reinvestRateDisplay;
        }
    }

    // 利息累计时间
    @JsonProperty
    private String earningArrivalTime;
    // 最低投资提示
    @JsonProperty
    private double minInvestTipAmount;

    // 保障机制，保障方式/本金保障/活期收益保障
    @JsonProperty
    private String safeguardWay;
    /**
     * Separate key from safeguardWay; each getter returns its own field, and neither falls back to
     * the other when null.
     */
    @JsonProperty
    private String safeguardWayM;

    /**
     * Returns a field declared below; field order inside the class does not affect Jackson binding
     * or these getters.
     */
    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getProtocolName() {
        return protocolName;
    }

    @JsonProperty
    private String protocolUrl;
    @JsonProperty
    private String protocolName;

    public String getEarningArrivalTime() {
        return earningArrivalTime;
    }

    public String getEarningCalculationMethod() {
        return earningCalculationMethod;
    }

    /**
     * One of only two setters in the class; it replaces the parsed text with no check, null
     * included.
     */
    public void setEarningCalculationMethod(String earningCalculationMethod) {
        this.earningCalculationMethod = earningCalculationMethod;
    }

    // 投资计算方式
    @JsonProperty
    private String earningCalculationMethod;

    // 重投计算结果开关
    @JsonProperty
    private boolean enableReinvestCalc;

    // 重投收益
    @JsonProperty
    private double reinvestEarning;

    // 重投方式
    @JsonProperty
    private String reinvestStatus;

    /**
     * Plan id, 0 when the key is absent; unlike most fields it can be replaced later through
     * setLoanId.
     */
    @JsonProperty
    private long loanId;
    @JsonProperty
    private String name;
    // 计划简写转让标题用
    @JsonProperty
    private String simpleName;
    /**
     * amount, appAmount and openAmount are doubles, so a missing key reads as 0.0 and cannot be
     * told apart from a sent zero.
     */
    @JsonProperty
    private double amount;
    // 已预定资产
    @JsonProperty
    private double appAmount;
    /**
     * The annotation above the comment still applies to openAmount; a line comment between an
     * annotation and its field changes nothing.
     */
    @JsonProperty
    //计划剩余额度
    private double openAmount;
    @JsonProperty
    private String iconUrl;
    @JsonProperty
    private String iconFullUrl;
    // 历史平均年投资回报率
    @JsonProperty
    private double intRate;
    // 历史平均年投资回报率
    @JsonProperty
    private String intRateDisplay;
    // 预期实际收益范围（下限）
    @JsonProperty
    private double interstDownLimit;
    // 预期实际收益范围（上限）
    @JsonProperty
    private double interstUpLimit;
    // 预期实际收益范围（下限）
    @JsonProperty
    private double interestDownLimit;
    // 预期实际收益范围（上限）
    @JsonProperty
    private double interestUpLimit;
    /**
     * The annotation applies to investCount across the comment. The field is a double, so a count
     * of 12 reads back as 12.0.
     */
    @JsonProperty
    // 已加入计划次数
    private double investCount;
    // 已加入计划人数
    @JsonProperty
    private long memberNum;
    // 计划允许的最大投资
    @JsonProperty
    private double maxInvestAmount;
    // 最小投资金额
    @JsonProperty
    private long minInvestAmount;
    // 月最大投资限额
    @JsonProperty
    private double maxMonthlyInvestAmount;
    /**
     * Held as a long; getScheduledDate widens it to double on return.
     */
    @JsonProperty
    private long scheduledDate;
    // 已累计赚收益
    @JsonProperty
    private double accumulatedEarning;
    // 持仓用户数
    @JsonProperty
    private double holderNum;
    @JsonProperty
    private double holderAmount;

    // 排期轮询时间
    @JsonProperty
    private double timerAmount;
    /**
     * Null when the key is absent, otherwise one Tag per object in the JSON array.
     */
    @JsonProperty
    private List<Tag> tags;
    /**
     * Null when absent, so callers must check it before calling isDisplay or getText.
     */
    @JsonProperty
    private Banner banner;

    //排队功能
    @JsonProperty
    private long waitingListId;
    /**
     * Exposed by isEnableWaitingList, whose getter sits among the fields below; false when the key
     * is absent.
     */
    @JsonProperty
    private boolean enableWaitingList;

    // 计划再投资等
    @JsonProperty
    private boolean enableAutoReinvest;

    // 直接投资(活期)
    @JsonProperty
    private boolean enableInvest;

    // 定期投资(活期)
    @JsonProperty
    private boolean enableRegularInvest;

    // 参与排队单笔投资最小限额
    @JsonProperty
    private double minWaitingListItemAmount;
    // 参与排队单人投资最大限额
    @JsonProperty
    private double maxWaitingListInvestAmount;
    // 累计参与排队金额
    @JsonProperty
    private double accumulatedJoinAmount;

    public boolean isEnableWaitingList() {
        return enableWaitingList;
    }

    /**
     * Channel figures are plain doubles taken as sent; no relation between channelAmount and
     * channelQuota is checked.
     */
    @JsonProperty
    private double channelAmount;
    @JsonProperty
    private double channelQuota;

    /**
     * Count and sum of waiting-list items, each read from its own key with no derived total.
     */
    @JsonProperty
    private long waitingListItemCount;
    @JsonProperty
    private long waitingListItemSum;
    // 担保金额
    @JsonProperty
    private double guaranteeReserve;
    @JsonProperty
    private long disperseLoanAmount;
    /**
     * Colour kept as the raw string sent, like the Tag colours; no parsing happens in this class.
     */
    @JsonProperty
    private String planColor;

    @JsonProperty
    private String agreement;
    // 投资目标
    @JsonProperty
    private String investTarget;
    // 投资期限
    @JsonProperty
    private String investDeadline;
    // 安全等级
    @JsonProperty
    private String safeLevel;
    // 安全机制
    @JsonProperty
    private String safeWay;
    // 利息分配
    @JsonProperty
    private String interestDistribute;
    // 利息分配图片说明
    @JsonProperty
    private String interestDistributeImage;
    // 计划退出机制说明
    @JsonProperty
    private String quitType;
    /**
     * Bound from the key exitpolicy exactly as the field is spelled, all lower case.
     */
    @JsonProperty
    private String exitpolicy;
    // 计划介绍
    @JsonProperty
    private List<FeatherEntity> descriptionNew;

    //费用说明
    @JsonProperty
    private String feeExplain;

    //费用说明(menucode)
    @JsonProperty
    private String feeExplainM;

    // 计划基础资产信息
    @JsonProperty
    private String underlyingAsset;

    // 计划标的数量、总额（根据信用评级划分）
    @JsonProperty
    private long gradeALoanNum;
    /**
     * Together with gradeALoanNum above, grades A to F each have a loan count as a long and a loan
     * amount as a double, read from separate keys. No totals across grades are kept.
     */
    @JsonProperty
    private long gradeBLoanNum;
    @JsonProperty
    private long gradeCLoanNum;
    @JsonProperty
    private long gradeDLoanNum;
    @JsonProperty
    private long gradeELoanNum;
    @JsonProperty
    private long gradeFLoanNum;
    @JsonProperty
    private double gradeALoanAmnt;
    @JsonProperty
    private double gradeBLoanAmnt;
    @JsonProperty
    private double gradeCLoanAmnt;
    @JsonProperty
    private double gradeDLoanAmnt;
    @JsonProperty
    private double gradeELoanAmnt;
    @JsonProperty
    private double gradeFLoanAmnt;
    /**
     * The field annotation binds the key isPlanOpen as spelled, and isPlanOpen() returns it; false
     * when absent.
     */
    @JsonProperty
    private boolean isPlanOpen;
    @JsonProperty
    private String quitTypeTitle;
    @JsonProperty
    private String quitTypeDescription;

    /**
     * Raw plan code. isNewBeginner compares it with PlanType codes, and getPlanType returns it
     * unchanged, null when absent.
     */
    @JsonProperty
    private String planType;

    /**
     * Second Tag list, independent of tags; null when absent.
     */
    @JsonProperty
    private List<Tag> recommendationTags;

    /**
     * Null when the key is absent, and getCustomFieldJson passes that null through.
     */
    @JsonProperty
    private CustomFieldJson customFieldJson;

    /**
     * True only for the codes of NEW_BEGINNER and NEW_BEGINNER3, by exact, case-sensitive match:
     * "NewBeginner3" gives true, while "Beginner" or "newbeginner" give false. Calling equals on
     * the constant's code means a null planType yields false instead of throwing.
     */
    public boolean isNewBeginner() {
        return PlanType.NEW_BEGINNER.getName().equals(planType) || PlanType.NEW_BEGINNER3.getName().equals(planType);
    }

    public CustomFieldJson getCustomFieldJson() {
        return customFieldJson;
    }

    public String getPlanColor() {
        return planColor;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getInvestTarget() {
        return investTarget;
    }

    public String getInvestDeadline() {
        return investDeadline;
    }

    public String getSafeLevel() {
        return safeLevel;
    }

    public String getSafeWay() {
        return safeWay;
    }

    public String getInterestDistribute() {
        return interestDistribute;
    }

    public String getInterestDistributeImage() {
        return interestDistributeImage;
    }

    public String getQuitType() {
        return quitType;
    }

    public String getExitpolicy() {
        return exitpolicy;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object;
     * null when absent.
     */
    public List<FeatherEntity> getDescriptionNew() {
        return descriptionNew;
    }

    public String getFeeExplain() {
        return feeExplain;
    }

    public String getUnderlyingAsset() {
        return underlyingAsset;
    }

    public long getGradeALoanNum() {
        return gradeALoanNum;
    }

    public long getGradeBLoanNum() {
        return gradeBLoanNum;
    }

    public long getGradeCLoanNum() {
        return gradeCLoanNum;
    }

    public long getGradeDLoanNum() {
        return gradeDLoanNum;
    }

    public long getGradeELoanNum() {
        return gradeELoanNum;
    }

    public long getGradeFLoanNum() {
        return gradeFLoanNum;
    }

    public double getGradeALoanAmnt() {
        return gradeALoanAmnt;
    }

    public double getGradeBLoanAmnt() {
        return gradeBLoanAmnt;
    }

    public double getGradeCLoanAmnt() {
        return gradeCLoanAmnt;
    }

    public double getGradeDLoanAmnt() {
        return gradeDLoanAmnt;
    }

    public double getGradeELoanAmnt() {
        return gradeELoanAmnt;
    }

    public double getGradeFLoanAmnt() {
        return gradeFLoanAmnt;
    }

    public boolean isEnableAutoReinvest() {
        return enableAutoReinvest;
    }

    public String getQuitTypeTitle() {
        return quitTypeTitle;
    }

    public String getQuitTypeDescription() {
        return quitTypeDescription;
    }

    public long getLoanId() {
        return loanId;
    }

    /**
     * Overwrites the parsed plan id; nothing else in this class reads loanId, so only getLoanId
     * sees the change.
     */
    public void setLoanId(long id) {
        loanId = id;
    }

    public String getName() {
        return name;
    }

    public double getAccumulatedEarning() {
        return accumulatedEarning;
    }

    public double getAmount() {
        return amount;
    }

    public double getAppAmount() {
        return appAmount;
    }

    public double getOpenAmount() {
        return openAmount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconFullUrl() {
        return iconFullUrl;
    }

    public double getIntRate() {
        return intRate;
    }

    public String getIntRateDisplay() {
        return intRateDisplay;
    }

    /**
     * Reads interstDownLimit, bound from the key of that exact spelling. getInterestDownLimit
     * below reads a different field from the key interestDownLimit, so the two values can differ.
     */
    public double getInterstDownLimit() {
        return interstDownLimit;
    }

    /**
     * Same split as the lower limit: this is interstUpLimit, and getInterestUpLimit reads the
     * separate interestUpLimit.
     */
    public double getInterstUpLimit() {
        return interstUpLimit;
    }

    public double getInterestDownLimit() {
        return interestDownLimit;
    }

    public double getInterestUpLimit() {
        return interestUpLimit;
    }

    public double getInvestCount() {
        return investCount;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public double getMaxInvestAmount() {
        return maxInvestAmount;
    }

    /**
     * Returns a long, while getMaxInvestAmount and getMaxMonthlyInvestAmount return doubles.
     */
    public long getMinInvestAmount() {
        return minInvestAmount;
    }

    public double getMaxMonthlyInvestAmount() {
        return maxMonthlyInvestAmount;
    }

    public String getSafeguardWay() {
        return safeguardWay;
    }

    public String getSafeguardWayM() {
        return safeguardWayM;
    }

    /**
     * Widens the long field to double on return, e.g. 1500000000000 comes back as 1.5E12.
     */
    public double getScheduledDate() {
        return scheduledDate;
    }

    public double getTimerAmount() {
        return timerAmount;
    }

    public double getHolderNum() {
        return holderNum;
    }

    public double getHolderAmount() {
        return holderAmount;
    }

    public long getWaitingListId() {
        return waitingListId;
    }

    public boolean isEnableInvest() {
        return enableInvest;
    }

    public boolean isEnableRegularInvest() {
        return enableRegularInvest;
    }

    public double getMinWaitingListItemAmount() {
        return minWaitingListItemAmount;
    }

    public double getMaxWaitingListInvestAmount() {
        return maxWaitingListInvestAmount;
    }

    public double getChannelAmount() {
        return channelAmount;
    }

    public double getChannelQuota() {
        return channelQuota;
    }

    public double getAccumulatedJoinAmount() {
        return accumulatedJoinAmount;
    }

    public long getWaitingListItemCount() {
        return waitingListItemCount;
    }

    public long getWaitingListItemSum() {
        return waitingListItemSum;
    }

    public double getGuaranteeReserve() {
        return guaranteeReserve;
    }

    public long getDisperseLoanAmount() {
        return disperseLoanAmount;
    }

    /**
     * Returns the stored list directly; null when the key is absent.
     */
    public List<Tag> getTags() {
        return tags;
    }

    public Banner getBanner() {
        return banner;
    }

    public String getFeeExplainM() {
        return feeExplainM;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public double getMinInvestTipAmount() {
        return minInvestTipAmount;
    }

    public boolean isPlanOpen() {
        return isPlanOpen;
    }

    public String getPlanType() {
        return planType;
    }

    public List<Tag> getRecommendationTags() {
        return recommendationTags;
    }

    public boolean isEnableReinvestCalc() {
        return enableReinvestCalc;
    }

    public double getreinvestEarning() {
        return reinvestEarning;
    }

    public String getReinvestStatus() {
        return reinvestStatus;
    }
}
