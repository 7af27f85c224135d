/*
 * Holds one product's detail as parsed from JSON, with each field bound to a key through
 * @JsonProperty and read back through getters. Most getters return the bound field unchanged.
 * getPromotionItemList, getTransferPageTips and PromotionItem.getDialogInfo instead walk nested
 * wrapper objects and return null where a level is missing. The nested static types mirror the
 * nested JSON: itemlist holds wrappers whose item is a PromotionItem, whose own customFieldJson
 * wrapper holds a PromotionDialogInfo under data, while the top-level customFieldJson holds a
 * CustomFieldJson and banner holds a Banner. Only lockPeriod, loanId, earningCalculationMethod and
 * allowTransfer have setters, so every other value comes solely from parsing.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情实体.
 */
public class ProductDetail implements Entity {

    private static final long serialVersionUID = 1L;
    /**
     * Each key is named explicitly, so renaming a Java field does not change which JSON key fills
     * it. Primitive fields whose key is absent keep their Java default of 0, 0.0 or false, so a
     * sent zero cannot be told apart from a missing value. Object and list fields stay null.
     */
    @JsonProperty("loanId")
    private long loanId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("simpleName")
    private String simpleName;
    @JsonProperty("amount")
    private double amount;
    @JsonProperty("appAmount")
    private double appAmount;
    @JsonProperty("openAmount")
    private double openAmount;
    @JsonProperty("protocolUrl")
    private String protocolUrl;
    @JsonProperty("timerAmount")
    private double timerAmount;
    @JsonProperty("feeExplain")
    private String feeExplain;
    @JsonProperty("feeExplainM")
    private String feeExplainM;
    @JsonProperty("iconUrl")
    private String iconUrl;
    @JsonProperty("iconFullUrl")
    private String iconFullUrl;
    @JsonProperty("intRateDisplay")
    private String intRateDisplay;
    /**
     * The interst and interest spellings are bound as separate keys with separate fields and
     * getters. Each is filled only from its own key, so reading one spelling when the response
     * carries the other yields 0.0.
     */
    @JsonProperty("interstDownLimit")
    private double interstDownLimit;
    @JsonProperty("interstUpLimit")
    private double interstUpLimit;
    @JsonProperty("interestDownLimit")
    private double interestDownLimit;
    @JsonProperty("interestUpLimit")
    private double interestUpLimit;
    @JsonProperty("investCount")
    private long investCount;
    @JsonProperty("memberNum")
    private long memberNum;
    @JsonProperty("maxInvestAmount")
    private double maxInvestAmount;
    @JsonProperty("minInvestAmount")
    private long minInvestAmount;
    @JsonProperty("minInvestTipAmount")
    private double minInvestTipAmount;
    @JsonProperty("maxMonthlyInvestAmount")
    private double maxMonthlyInvestAmount;
    @JsonProperty("maxWaitingListInvestAmount")
    private double maxWaitingListInvestAmount;
    @JsonProperty("safeguardWay")
    private String safeguardWay;
    @JsonProperty("safeguardWayM")
    private String safeguardWayM;
    /**
     * Stored as a long but exposed through getScheduledDate as a double.
     */
    @JsonProperty("scheduledDate")
    private long scheduledDate;
    /**
     * holderNum is a double, while memberNum and investCount are long.
     */
    @JsonProperty("holderNum")
    private double holderNum;
    @JsonProperty("holderAmount")
    private double holderAmount;
    @JsonProperty("waitingListId")
    private long waitingListId;
    @JsonProperty("enableInvest")
    private boolean enableInvest;
    @JsonProperty("enableRegularInvest")
    private boolean enableRegularInvest;
    @JsonProperty("enableReinvestCalc")
    private boolean enableReinvestCalc;
    @JsonProperty("intRateSymbolDisplay")
    private boolean intRateSymbolDisplay;
    @JsonProperty("accumulatedEarning")
    private double accumulatedEarning;
    @JsonProperty("minWaitingListItemAmount")
    private double minWaitingListItemAmount;
    @JsonProperty("channelAmount")
    private double channelAmount;
    @JsonProperty("channelQuota")
    private double channelQuota;
    @JsonProperty("accumulatedJoinAmount")
    private double accumulatedJoinAmount;
    /**
     * These two counts are long, while the waiting-list amounts minWaitingListItemAmount and
     * maxWaitingListInvestAmount are double.
     */
    @JsonProperty("waitingListItemCount")
    private long waitingListItemCount;
    @JsonProperty("waitingListItemSum")
    private long waitingListItemSum;
    @JsonProperty("underlyingAsset")
    private String underlyingAsset;
    @JsonProperty("gradeALoanNum")
    private long gradeALoanNum;
    @JsonProperty("gradeBLoanNum")
    private long gradeBLoanNum;
    @JsonProperty("gradeCLoanNum")
    private long gradeCLoanNum;
    @JsonProperty("gradeDLoanNum")
    private long gradeDLoanNum;
    @JsonProperty("gradeELoanNum")
    private long gradeELoanNum;
    @JsonProperty("gradeFLoanNum")
    private long gradeFLoanNum;
    @JsonProperty("gradeALoanAmnt")
    private double gradeALoanAmnt;
    @JsonProperty("gradeBLoanAmnt")
    private double gradeBLoanAmnt;
    @JsonProperty("gradeCLoanAmnt")
    private double gradeCLoanAmnt;
    @JsonProperty("gradeDLoanAmnt")
    private double gradeDLoanAmnt;
    @JsonProperty("gradeELoanAmnt")
    private double gradeELoanAmnt;
    @JsonProperty("gradeFLoanAmnt")
    private double gradeFLoanAmnt;
    @JsonProperty("guaranteeReserve")
    private double guaranteeReserve;
    @JsonProperty("disperseLoanAmount")
    private long disperseLoanAmount;
    @JsonProperty("agreement")
    private String agreement;
    @JsonProperty("investTarget")
    private String investTarget;
    @JsonProperty("investDeadline")
    private String investDeadline;
    @JsonProperty("safeLevel")
    private String safeLevel;
    @JsonProperty("safeWay")
    private String safeWay;
    @JsonProperty("interestDistribute")
    private String interestDistribute;
    @JsonProperty("interestDistributeImage")
    private String interestDistributeImage;
    @JsonProperty("quitType")
    private String quitType;
    @JsonProperty("exitpolicy")
    private String exitpolicy;
    @JsonProperty("planColor")
    private String planColor;
    /**
     * The list fields here and below (descriptionNew, tags, recommendationTags, earningTips,
     * customField) are null when their key is missing. Their getters return the same list instance
     * rather than a copy, so changes a caller makes through a returned list show up in this
     * object.
     */
    @JsonProperty("descriptionNew")
    private List<FeatherEntity> descriptionNew;
    @JsonProperty("enableAutoReinvest")
    private boolean enableAutoReinvest;
    @JsonProperty("quitTypeTitle")
    private String quitTypeTitle;
    @JsonProperty("quitTypeDescription")
    private String quitTypeDescription;
    @JsonProperty("tags")
    private List<PlanDetailTagEntity> tags;
    @JsonProperty("customField")
    private List<KeyValueEntity> customField;
    @JsonProperty("banner")
    private Banner banner;
    @JsonProperty("planType")
    private String planType;
    /**
     * The explicit key keeps the JSON name isPlanOpen for this field, and the getter isPlanOpen
     * reads it.
     */
    @JsonProperty("isPlanOpen")
    private boolean isPlanOpen;
    @JsonProperty("recommendationTags")
    private List<PlanDetailTagEntity> recommendationTags;
    @JsonProperty("riskInfo")
    private RiskInfoEntity riskInfo;
    @JsonProperty("earningTips")
    private List<EarningTipEntity> earningTips;
    /**
     * The JSON key is the all-lowercase itemlist while the field is itemList, and the annotation
     * is what binds them. The raw wrapper list has no getter and is reached only through
     * getPromotionItemList.
     */
    @JsonProperty("itemlist")
    private List<PromotionItemWrapper> itemList;
    /**
     * Nested object. Its transferPageTips is also exposed directly by getTransferPageTips.
     */
    @JsonProperty("customFieldJson")
    private CustomFieldJson customFieldJson;
    /**
     * Reads false when the key is absent. setAllowTransfer can overwrite the parsed value
     * afterwards.
     */
    @JsonProperty("allowTransfer")
    private boolean allowTransfer;

    /**
     * Distinct from CustomFieldJson.earningArrivalTime, which binds the same key name one level
     * deeper. getEarningArrivalTime here returns only this top-level value.
     */
    @JsonProperty("earningArrivalTime")
    private String earningArrivalTime;
    @JsonProperty("earningCalculationMethod")
    private String earningCalculationMethod;

    /**
     * 锁定期时长.
     */
    private int lockPeriod;

    public int getLockPeriod() {
        return lockPeriod;
    }

    public void setLockPeriod(int lockPeriod) {
        this.lockPeriod = lockPeriod;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getEarningArrivalTime() {
        return earningArrivalTime;
    }

    public String getEarningCalculationMethod() {
        return earningCalculationMethod;
    }

    public void setEarningCalculationMethod(String earningCalculationMethod) {
        this.earningCalculationMethod = earningCalculationMethod;
    }

    public List<EarningTipEntity> getEarningTips() {
        return earningTips;
    }

    public String getInterestDistributeImage() {
        return interestDistributeImage;
    }

    public long getLoanId() {
        return loanId;
    }

    /**
     * Replaces the id taken from the loanId key.
     */
    public void setLoanId(long loanId) {
        this.loanId = loanId;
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

    public String getIntRateDisplay() {
        return intRateDisplay;
    }

    public double getInterstDownLimit() {
        return interstDownLimit;
    }

    public double getInterstUpLimit() {
        return interstUpLimit;
    }

    public double getInterestDownLimit() {
        return interestDownLimit;
    }

    public double getInterestUpLimit() {
        return interestUpLimit;
    }

    public long getInvestCount() {
        return investCount;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public double getMaxInvestAmount() {
        return maxInvestAmount;
    }

    /**
     * Typed long, unlike minInvestTipAmount and maxInvestAmount, which are double.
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
     * Returns the long field widened to double. Whole values up to 2^53 convert exactly.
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

    /**
     * Reads false when enableInvest is absent, so a missing key behaves like an explicit false.
     * The same holds for the other boolean flags.
     */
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

    public String getQuitType() {
        return quitType;
    }

    public String getExitpolicy() {
        return exitpolicy;
    }

    public List<FeatherEntity> getDescriptionNew() {
        return descriptionNew;
    }

    public String getFeeExplain() {
        return feeExplain;
    }

    public String getUnderlyingAsset() {
        return underlyingAsset;
    }

    /**
     * Six grades, A to F, each have a loan count (long) and a loan amount (double), bound from the
     * matching gradeXLoanNum and gradeXLoanAmnt keys. No total across grades is computed here, so
     * callers sum them if needed.
     */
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

    public List<PlanDetailTagEntity> getTags() {
        return tags;
    }

    /**
     * Returns null when the banner key was absent, so a null check is needed before calling
     * isDisplay or getText.
     */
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

    /**
     * 产品类别.
     */
    public String getPlanType() {
        return planType;
    }

    /**
     * 获取产品标签.
     */
    public List<PlanDetailTagEntity> getRecommendationTags() {
        return recommendationTags;
    }

    public boolean isEnableReinvestCalc() {
        return enableReinvestCalc;
    }

    public boolean isIntRateSymbolDisplay() {
        return intRateSymbolDisplay;
    }

    /**
     * 风险信息.
     */
    public RiskInfoEntity getRiskInfo() {
        // Null when the riskInfo key was absent.
        return riskInfo;
    }

    /**
     * 获取活动信息.
     */
    public List<PromotionItem> getPromotionItemList() {
        // Returns null both when itemlist was absent and when it was an empty array, so callers
        // must handle null as well as an empty result.
        if (itemList == null || itemList.isEmpty()) {
            return null;
        }
        // A fresh list is built on each call, so callers may modify it without touching itemList.
        List<PromotionItem> ret = new ArrayList<>();
        for (PromotionItemWrapper wrapper : itemList) {
            PromotionItem item = wrapper.getItem();
            // Wrappers whose item is null are dropped. With three wrappers and the middle item
            // missing, the result holds two items. If every item is null, the result is an empty
            // list, not null.
            if (item != null) {
                ret.add(item);
            }
        }
        return ret;
    }

    public String getTransferPageTips() {
        // Null when the customFieldJson key was absent. Otherwise the nested value is returned,
        // which is itself null when transferPageTips was missing inside it.
        if (customFieldJson == null) {
            return null;
        }
        return customFieldJson.getTransferPageTips();
    }

    /**
     * 获取定制化字段内容.
     * @return 定制化字段内容
     */
    public CustomFieldJson getCustomFieldJson() {
        return customFieldJson;
    }

    /**
     * 是否支持债权转让.
     * @return true支持
     */
    public boolean isAllowTransfer() {
        return allowTransfer;
    }

    public void setAllowTransfer(boolean allowTransfer) {
        this.allowTransfer = allowTransfer;
    }

    /**
     * Adds one level of nesting: each element of itemlist is an object whose item key holds the
     * actual PromotionItem.
     */
    public static class PromotionItemWrapper implements Entity {
        private static final long serialVersionUID = 1L;
        @JsonProperty("item")
        private PromotionItem item;

        /**
         * Null when the item key is missing. getPromotionItemList skips such wrappers.
         */
        public PromotionItem getItem() {
            return item;
        }
    }

    /**
     * 营销活动内容.
     */
    public static class PromotionItem implements Entity {

        private static final long serialVersionUID = 1L;

        @JsonProperty("title")
        private String title;

        @JsonProperty("content")
        private String content;

        @JsonProperty("icon")
        private String icon;

        @JsonProperty("url")
        private String url;

        /**
         * The JSON key is customFieldJson, but it maps to a PromotionDialogInfoWrapper, not to the
         * outer CustomFieldJson type.
         */
        @JsonProperty("customFieldJson")
        private PromotionDialogInfoWrapper customJson;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public PromotionDialogInfo getDialogInfo() {
            // Unwraps two levels. The result is null when the customFieldJson key was absent, and
            // also null when the wrapper came without its data key.
            if (customJson == null) {
                return null;
            }
            return customJson.getData();
        }
    }

    /**
     * Matches the JSON shape in which the dialog title and description sit under a data key. Read
     * only through PromotionItem.getDialogInfo.
     */
    public static class PromotionDialogInfoWrapper implements Entity{
        private static final long serialVersionUID = 1L;
        @JsonProperty("data")
        private PromotionDialogInfo data;

        public PromotionDialogInfo getData() {
            return data;
        }
    }

    /**
     * Reached through PromotionItem.getDialogInfo. Both fields are null when their keys are
     * missing.
     */
    public static class PromotionDialogInfo implements Entity {
        private static final long serialVersionUID = 1L;
        @JsonProperty("title")
        private String title;
        @JsonProperty("description")
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * 定制化内容.
     */
    public static class CustomFieldJson implements Entity {
        /**
         * Callers reach this object through getCustomFieldJson, except for transferPageTips, which
         * the outer getTransferPageTips also returns directly.
         */
        private static final long serialVersionUID = 1L;

        @JsonProperty("nameOfRate")
        private String nameOfRate;
        @JsonProperty("nameOfRateDsc")
        private String nameOfRateDsc;
        @JsonProperty("rateNote")
        private String rateNote;
        @JsonProperty("nameOfReturn")
        private String nameOfReturn;
        @JsonProperty("nameOfReturnDsc")
        private String nameOfReturnDsc;
        @JsonProperty("loanRate")
        private String loanRate;
        @JsonProperty("exitExplain")
        private String exitExplain;
        @JsonProperty("transitionPeriod")
        private String transitionPeriod;
        @JsonProperty("normalTransferTime")
        private String normalTransferTime;
        @JsonProperty("normalTransferTimeDetail")
        private String normalTransferTimeDetail;
        @JsonProperty("revTitle")
        private String revTitle;
        @JsonProperty("revDescription")
        private String revDescription;
        @JsonProperty("ftTransferTime")
        private String ftTransferTime;
        @JsonProperty("norTransferTime")
        private String norTransferTime;
        @JsonProperty("transferTimetable")
        private String transferTimetable;
        /**
         * Same key name as the top-level earningArrivalTime but a separate value, read through
         * this class's own getter.
         */
        @JsonProperty("earningArrivalTime")
        private String earningArrivalTime;
        @JsonProperty("reachDailyLimit")
        private String reachDailyLimit;
        @JsonProperty("belowMinInterest")
        private String belowMinInterest;
        @JsonProperty("reinvestExplain")
        private String reinvestExplain;
        @JsonProperty("transferRule")
        private String transferRule;
        @JsonProperty("earningOfPer10k")
        private String earningOfPer10k;
        @JsonProperty("revCalculateTime")
        private String revCalculateTime;
        @JsonProperty("suggestInvestAmount")
        private String suggestInvestAmount;
        @JsonProperty("transferTimeExplain")
        private String transferTimeExplain;
        @JsonProperty("fastTransferTime")
        private String fastTransferTime;
        /**
         * defaultDuration, defaultAmount, reinvestRateDisplay and backgroundColorOfHead are the
         * only primitive fields here, and they read 0 or 0.0 when their keys are missing. Every
         * other field is a String and reads null.
         */
        @JsonProperty("defaultDuration")
        private int defaultDuration;
        @JsonProperty("defaultAmount")
        private double defaultAmount;
        @JsonProperty("loanRateDsc")
        private String loanRateDsc;
        /**
         * investRateDisplay is a String while reinvestRateDisplay below is a double, so the two
         * arrive and are read in different forms.
         */
        @JsonProperty("investRateDisplay")
        private String investRateDisplay;
        @JsonProperty("reinvestRateDisplay")
        private double reinvestRateDisplay;
        @JsonProperty("intRateUp")
        private String intRateUp;
        @JsonProperty("intRateDown")
        private String intRateDown;
        @JsonProperty("backgroundColorOfHead")
        private int backgroundColorOfHead;
        /**
         * Also returned by ProductDetail.getTransferPageTips.
         */
        @JsonProperty("transferPageTips")
        private String transferPageTips;
        @JsonProperty("rateTag")
        private String rateTag;

        public String getTransferPageTips() {
            return transferPageTips;
        }

        /**
         * Returns 0 when the key is absent, the same as an explicit zero.
         */
        public int getBackgroundColorOfHead() {
            return backgroundColorOfHead;
        }

        public double getReinvestRateDisplay() {
            return reinvestRateDisplay;
        }

        public String getInvestRateDisplay() {
            return investRateDisplay;
        }

        public String getIntRateDown() {
            return intRateDown;
        }

        public String getIntRateUp() {
            return intRateUp;
        }

        public String getRevTitle() {
            return revTitle;
        }

        public String getLoanRateDsc() {
            return loanRateDsc;
        }

        public String getLoanRate() {
            return loanRate;
        }

        public String getNameOfReturn() {
            return nameOfReturn;
        }

        public String getNameOfReturnDsc() {
            return nameOfReturnDsc;
        }

        public String getNameOfRate() {
            return nameOfRate;
        }

        public String getNameOfRateDsc() {
            return nameOfRateDsc;
        }

        public String getRateNote() {
            return rateNote;
        }

        public String getExitExplain() {
            return exitExplain;
        }

        public String getNormalTransferTime() {
            return normalTransferTime;
        }

        public String getRevDescription() {
            return revDescription;
        }

        public String getFtTransferTime() {
            return ftTransferTime;
        }

        public String getNorTransferTime() {
            return norTransferTime;
        }

        public String getTransferTimetable() {
            return transferTimetable;
        }

        public String getEarningArrivalTime() {
            return earningArrivalTime;
        }

        public String getReachDailyLimit() {
            return reachDailyLimit;
        }

        public String getBelowMinInterest() {
            return belowMinInterest;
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

        public String getFastTransferTime() {
            return fastTransferTime;
        }

        public double getDefaultAmount() {
            return defaultAmount;
        }

        public int getDefaultDuration() {
            return defaultDuration;
        }

        public String getTransitionPeriod() {
            return transitionPeriod;
        }

        public String getNormalTransferTimeDetail() {
            return normalTransferTimeDetail;
        }

        public String getRateTag() {
            return rateTag;
        }
    }

    /**
     * 产品横幅.
     */
    public static class Banner implements Entity {

        private static final long serialVersionUID = 1L;
        /**
         * False when the display key is missing, so a banner object without it reports hidden from
         * isDisplay.
         */
        @JsonProperty("display")
        private boolean display;
        @JsonProperty("text")
        private String text;

        /**
         * 获取是否显示横幅.
         *
         * @return true 显示  false 不显示
         */
        public boolean isDisplay() {
            return display;
        }

        /**
         * Independent of display: text can be present while display is false, so callers check
         * isDisplay before showing it.
         */
        public String getText() {
            return text;
        }
    }
}
