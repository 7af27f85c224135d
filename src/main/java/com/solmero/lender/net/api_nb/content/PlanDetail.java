/*
 * Holds one investment plan's details as read from JSON. Jackson fills each @JsonProperty field,
 * and the getters hand the values back unchanged, with no computation or checks. Nested Banner,
 * Feather and Tag objects, and lists of them, are bound the same way while the enclosing plan is
 * read. Only loanId has a setter. PlanType is not the type of any field here; it only pairs its
 * constant names with string forms.
 */
package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A field whose key is missing from the JSON keeps its Java default: 0 for numbers, false for
 * booleans, and null for strings, lists and nested objects. Callers must null-check those before
 * use.
 */
public class PlanDetail extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private double accumulatedEarning;
    @JsonProperty
    private double accumulatedJoinAmount;
    @JsonProperty
    private String agreement;
    @JsonProperty
    private double amount;
    @JsonProperty
    private double appAmount;
    /**
     * Stays null when the response has no banner key, so read isDisplay only after a null check.
     */
    @JsonProperty
    private Banner banner;
    @JsonProperty
    private double channelAmount;
    @JsonProperty
    private double channelQuota;
    /**
     * Elements are bound as Feather objects through the declared element type. A missing key
     * leaves the list null, not empty.
     */
    @JsonProperty
    private List<Feather> descriptionNew;
    /**
     * A long, unlike the double amounts around it, so it holds whole values only.
     */
    @JsonProperty
    private long disperseLoanAmount;
    /**
     * The five enable flags read as false whenever their keys are omitted, so a missing flag looks
     * the same as a disabled one.
     */
    @JsonProperty
    private boolean enableAutoReinvest;
    @JsonProperty
    private boolean enableInvest;
    @JsonProperty
    private boolean enableRegularInvest;
    @JsonProperty
    private boolean enableReinvestCalc;
    @JsonProperty
    private boolean enableWaitingList;
    /**
     * The JSON key is exitpolicy, with a lower-case p, because it must match the field name
     * exactly.
     */
    @JsonProperty
    private String exitpolicy;
    /**
     * feeExplain and feeExplainM come from separate keys with separate getters. Nothing here
     * chooses between them.
     */
    @JsonProperty
    private String feeExplain;
    @JsonProperty
    private String feeExplainM;
    /**
     * The six grade pairs, A to F, each hold a double amount and a long count. Each pair is bound
     * on its own, and no code here relates the pairs to amount or to one another.
     */
    @JsonProperty
    private double gradeALoanAmnt;
    @JsonProperty
    private long gradeALoanNum;
    @JsonProperty
    private double gradeBLoanAmnt;
    @JsonProperty
    private long gradeBLoanNum;
    @JsonProperty
    private double gradeCLoanAmnt;
    @JsonProperty
    private long gradeCLoanNum;
    @JsonProperty
    private double gradeDLoanAmnt;
    @JsonProperty
    private long gradeDLoanNum;
    @JsonProperty
    private double gradeELoanAmnt;
    @JsonProperty
    private long gradeELoanNum;
    @JsonProperty
    private double gradeFLoanAmnt;
    @JsonProperty
    private long gradeFLoanNum;
    @JsonProperty
    private double guaranteeReserve;
    @JsonProperty
    private double holderAmount;
    @JsonProperty
    private double holderNum;
    @JsonProperty
    private String iconFullUrl;
    @JsonProperty
    private String iconUrl;
    @JsonProperty
    private double intRate;
    @JsonProperty
    private String intRateDisplay;
    @JsonProperty
    private String interestDistribute;
    @JsonProperty
    private String interestDistributeImage;
    /**
     * interestDownLimit/interestUpLimit and interstDownLimit/interstUpLimit bind four distinct
     * JSON keys. Each getter returns only its own field, so a response that sends one spelling
     * leaves the other pair at 0.
     */
    @JsonProperty
    private double interestDownLimit;
    @JsonProperty
    private double interestUpLimit;
    @JsonProperty
    private double interstDownLimit;
    @JsonProperty
    private double interstUpLimit;
    @JsonProperty
    private double investCount;
    @JsonProperty
    private String investDeadline;
    @JsonProperty
    private String investTarget;
    /**
     * The JSON key bound here is isPlanOpen, taken from the field name, not planOpen.
     */
    @JsonProperty
    private boolean isPlanOpen;
    /**
     * The only field with a setter, so after parsing it may hold a value written by a caller
     * rather than the one read from the response.
     */
    @JsonProperty
    private long loanId;
    @JsonProperty
    private double maxInvestAmount;
    @JsonProperty
    private double maxMonthlyInvestAmount;
    /**
     * The waiting-list limits and counts are independent keys. None is checked against another, so
     * a maximum below its minimum is stored as given.
     */
    @JsonProperty
    private double maxWaitingListInvestAmount;
    @JsonProperty
    private long memberNum;
    /**
     * Held as a long, so a fractional minimum cannot be represented here, while maxInvestAmount is
     * a double.
     */
    @JsonProperty
    private long minInvestAmount;
    @JsonProperty
    private double minInvestTipAmount;
    @JsonProperty
    private double minWaitingListItemAmount;
    @JsonProperty
    private String name;
    @JsonProperty
    private double openAmount;
    @JsonProperty
    private String planColor;
    @JsonProperty
    private String planType;
    @JsonProperty
    private String quitType;
    @JsonProperty
    private String quitTypeDescription;
    @JsonProperty
    private String quitTypeTitle;
    /**
     * Uses the same Tag type as tags below, but the two lists come from separate keys and can be
     * null or differ independently.
     */
    @JsonProperty
    private List<Tag> recommendationTags;
    @JsonProperty
    private double reinvestEarning;
    @JsonProperty
    private String safeLevel;
    @JsonProperty
    private String safeWay;
    /**
     * safeguardWay and safeguardWayM are bound from separate keys, and each getter returns only
     * its own.
     */
    @JsonProperty
    private String safeguardWay;
    @JsonProperty
    private String safeguardWayM;
    @JsonProperty
    private long scheduledDate;
    @JsonProperty
    private String simpleName;
    @JsonProperty
    private List<Tag> tags;
    @JsonProperty
    private double timerAmount;
    @JsonProperty
    private String underlyingAsset;
    /**
     * Reads 0 when the response has no waiting-list id, because a long defaults to 0.
     */
    @JsonProperty
    private long waitingListId;
    @JsonProperty
    private long waitingListItemCount;
    @JsonProperty
    private long waitingListItemSum;

    public double getAccumulatedEarning() {
        return accumulatedEarning;
    }

    public double getAccumulatedJoinAmount() {
        return accumulatedJoinAmount;
    }

    public String getAgreement() {
        return agreement;
    }

    public double getAmount() {
        return amount;
    }

    public double getAppAmount() {
        return appAmount;
    }

    public Banner getBanner() {
        return banner;
    }

    public double getChannelAmount() {
        return channelAmount;
    }

    public double getChannelQuota() {
        return channelQuota;
    }

    /**
     * Returns the bound list itself, not a copy, so changes a caller makes to it are seen through
     * this object too.
     */
    public List<Feather> getDescriptionNew() {
        return descriptionNew;
    }

    public long getDisperseLoanAmount() {
        return disperseLoanAmount;
    }

    public String getExitpolicy() {
        return exitpolicy;
    }

    public String getFeeExplain() {
        return feeExplain;
    }

    public String getFeeExplainM() {
        return feeExplainM;
    }

    public double getGradeALoanAmnt() {
        return gradeALoanAmnt;
    }

    public long getGradeALoanNum() {
        return gradeALoanNum;
    }

    public double getGradeBLoanAmnt() {
        return gradeBLoanAmnt;
    }

    public long getGradeBLoanNum() {
        return gradeBLoanNum;
    }

    public double getGradeCLoanAmnt() {
        return gradeCLoanAmnt;
    }

    public long getGradeCLoanNum() {
        return gradeCLoanNum;
    }

    public double getGradeDLoanAmnt() {
        return gradeDLoanAmnt;
    }

    public long getGradeDLoanNum() {
        return gradeDLoanNum;
    }

    public double getGradeELoanAmnt() {
        return gradeELoanAmnt;
    }

    public long getGradeELoanNum() {
        return gradeELoanNum;
    }

    public double getGradeFLoanAmnt() {
        return gradeFLoanAmnt;
    }

    public long getGradeFLoanNum() {
        return gradeFLoanNum;
    }

    public double getGuaranteeReserve() {
        return guaranteeReserve;
    }

    public double getHolderAmount() {
        return holderAmount;
    }

    public double getHolderNum() {
        return holderNum;
    }

    public String getIconFullUrl() {
        return iconFullUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public double getIntRate() {
        return intRate;
    }

    public String getIntRateDisplay() {
        return intRateDisplay;
    }

    public String getInterestDistribute() {
        return interestDistribute;
    }

    public String getInterestDistributeImage() {
        return interestDistributeImage;
    }

    public double getInterestDownLimit() {
        return interestDownLimit;
    }

    public double getInterestUpLimit() {
        return interestUpLimit;
    }

    public double getInterstDownLimit() {
        return interstDownLimit;
    }

    public double getInterstUpLimit() {
        return interstUpLimit;
    }

    public double getInvestCount() {
        return investCount;
    }

    public String getInvestDeadline() {
        return investDeadline;
    }

    public String getInvestTarget() {
        return investTarget;
    }

    public long getLoanId() {
        return loanId;
    }

    public double getMaxInvestAmount() {
        return maxInvestAmount;
    }

    public double getMaxMonthlyInvestAmount() {
        return maxMonthlyInvestAmount;
    }

    public double getMaxWaitingListInvestAmount() {
        return maxWaitingListInvestAmount;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public long getMinInvestAmount() {
        return minInvestAmount;
    }

    public double getMinInvestTipAmount() {
        return minInvestTipAmount;
    }

    public double getMinWaitingListItemAmount() {
        return minWaitingListItemAmount;
    }

    public String getName() {
        return name;
    }

    public double getOpenAmount() {
        return openAmount;
    }

    public String getPlanColor() {
        return planColor;
    }

    public String getPlanType() {
        return planType;
    }

    public String getQuitType() {
        return quitType;
    }

    public String getQuitTypeDescription() {
        return quitTypeDescription;
    }

    public String getQuitTypeTitle() {
        return quitTypeTitle;
    }

    public List<Tag> getRecommendationTags() {
        return recommendationTags;
    }

    public String getSafeLevel() {
        return safeLevel;
    }

    public String getSafeWay() {
        return safeWay;
    }

    public String getSafeguardWay() {
        return safeguardWay;
    }

    public String getSafeguardWayM() {
        return safeguardWayM;
    }

    /**
     * The long field is widened to double on return, which is exact for magnitudes up to 2^53.
     */
    public double getScheduledDate() {
        return scheduledDate;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public double getTimerAmount() {
        return timerAmount;
    }

    public String getUnderlyingAsset() {
        return underlyingAsset;
    }

    public long getWaitingListId() {
        return waitingListId;
    }

    public long getWaitingListItemCount() {
        return waitingListItemCount;
    }

    public long getWaitingListItemSum() {
        return waitingListItemSum;
    }

    public boolean isEnableAutoReinvest() {
        return enableAutoReinvest;
    }

    public boolean isEnableInvest() {
        return enableInvest;
    }

    public boolean isEnableRegularInvest() {
        return enableRegularInvest;
    }

    public boolean isEnableReinvestCalc() {
        return enableReinvestCalc;
    }

    public boolean isEnableWaitingList() {
        return enableWaitingList;
    }

    public boolean isPlanOpen() {
        return isPlanOpen;
    }

    /**
     * Overwrites the bound id. No check is made, so zero or negative ids are stored as given.
     */
    public void setLoanId(long loanId) {
        this.loanId = loanId;
    }

    /**
     * Returns the value as bound, or 0 when the response omits reinvestEarning.
     */
    public double getreinvestEarning() {
        return reinvestEarning;
    }

    /**
     * Pairs a display flag with text. display is false whenever its key is absent, even if text is
     * present.
     */
    public static class Banner extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private boolean display;
        @JsonProperty
        private String text;

        public String getText() {
            return text;
        }

        public boolean isDisplay() {
            return display;
        }

    }

    /**
     * One description section made of a title, body content and image strings. images stays null,
     * not empty, when its key is missing.
     */
    public static class Feather extends Content {
        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String content;
        @JsonProperty
        private List<String> images;
        @JsonProperty
        private String title;

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public String getTitle() {
            return title;
        }

    }

    /**
     * Each constant carries its own string, which differs from the constant name. For example,
     * CLASSIC.getName() gives "Beginner" and QUARTER gives "Beginner2".
     * PlanType.valueOf("Beginner") would therefore throw IllegalArgumentException, so matching a
     * planType string has to go through getName.
     */
    public enum PlanType {
        /**
         * 新手标
         */
        NEW_BEGINNER("NewBeginner"),

        /**
         * 接接发
         */
        JIEJIEFA("JieJieFa"),

        CLASSIC("Beginner"),

        /**
         * 季度
         */
        QUARTER("Beginner2");

        /**
         * Assigned once, in the constructor, and never reassigned afterwards.
         */
        private String name;

        private PlanType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Holds one tag's text and its colours as raw strings from the response. Nothing parses or
     * validates the colours here, so whatever the server sends is passed through.
     */
    public static class Tag extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String bgColor;
        @JsonProperty
        private String text;
        @JsonProperty
        private String textColor;

        public String getBgColor() {
            return bgColor;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

    }
}
