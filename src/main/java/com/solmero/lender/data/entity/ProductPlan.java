/*
 * Holds what is shown about one investment plan: names and descriptions, rates as numbers and as
 * display strings, amount limits, waiting-list figures, switches for each kind of investing,
 * transfer status, and nested Flag, Tag, Tip, Banner and CustomFieldJson objects. The class only
 * reads its fields through getters and sets nothing itself, so each value comes from
 * deserialization or stays at its Java default (false, 0 or null). The STATUS_ constants are plain
 * strings for callers to compare against. Collection getters return the stored lists directly.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品理财计划实体
 */
public class ProductPlan implements Entity {

    /**
     * Compare status strings against these with equals. No field here is typed to them, so an
     * unknown value passes through unchecked.
     */
    public static final String STATUS_ALLOW = "ALLOW";

    /**
     * 账户余额不足
     */
    public static final String STATUS_AMOUNT_NOT_ENOUGH = "AMOUNT_NOT_ENOUGH";

    /**
     * 超过额度
     */
    public static final String STATUS_HIGH_THAN_QUOTA = "HIGH_THAN_QUOTA";

    /**
     * 计划转让中
     */
    public static final String STATUS_PLAN_TRANSFERRING = "PLAN_TRANSFERRING";

    /**
     * 正在转让
     */
    public static final String STATUS_TRANSFERRING = "TRANSFERRING";


    private static final long serialVersionUID = 1L;

    private long scheduledDate;

    private String name;
    private String simpleName;
    private String description;
    private String simpleDescription;
    private String iconFullUrl;
    private String iconUrl;
    private String intRateDisplayFull;

    /**
     * Banner and Tip are separate nested types of the same shape, a display flag and a text. Each
     * stays null unless deserialization fills it, so check for null before reading display.
     */
    private Banner banner;

    private double accumulatedJoinAmount; //拥有资金

    // 累计收益
    private double accumulatedEarning;

    /**
     * intRate is a number, while intRateDisplay and intRateDisplayFull are ready-made strings.
     * Nothing here derives one from the other, so they can disagree if only one is updated.
     */
    private double intRate;
    private String intRateDisplay;

    // 预期年化的上下限
    private double interestUpLimit;
    /**
     * interestUpLimit/interestDownLimit and interstUpLimit/interstDownLimit are four separate
     * fields with their own getters. None falls back to another, so a caller must read the
     * spelling that the data fills.
     */
    private double interestDownLimit;
    private double interstUpLimit;
    private double interstDownLimit;

    private double reinvestEarning;

    private double timerAmount;
    private double amount;

    private Tip tip;

    /**
     * Being transient, this field is left out of Java serialization, and a restored object reads
     * false. The class has no setter, so isNeedRefresh returns that default.
     */
    private transient boolean isNeedRefresh;

    // 是否在投资成功后就显示结果
    private boolean displayAfterInvestment;

    //投资策略
    private String investStrategy;
    // 产品可否认购
    private boolean enableInvest;

    // 定期计划加入
    private boolean enableRegularInvest;

    // 到期计划加入
    private boolean enableAutoReinvest;

    // 理财书
    private String protocolUrl;

    /**
     * An id missing from the data reads as 0, which cannot be told apart from a real id of 0.
     */
    private long loanId;

    private long waitingListId;// 等待投资ItemId

    // 是否是稳赢计划
    private boolean starPlan;

    // 是否开启等待记录加入
    private boolean enableWaitingList;

    /**
     * The amount bounds (minimum and maximum invest, monthly maximum, star-plan minimum,
     * waiting-list maximum and item minimum) are independent fields, and nothing here checks their
     * order.
     */
    private double minStarPlanAmount;

    // 买入开放前的等待记录加入金额
    private double maxWaitingListInvestAmount;

    // 买入开放前的等待记录加入item金额
    private double minWaitingListItemAmount;

    // 已有的等待记录加入item金额
    private long waitingListItemSum;

    //已有的等待开放的投资人数
    private long waitingListItemCount;

    /**
     * Counts are longs while most amounts are doubles. Doubles carry binary rounding (0.1 + 0.2
     * gives 0.30000000000000004), so compare amounts with a tolerance.
     */
    private long investCount;

    // 自定义时的增加金额
    private double incrementAmount;

    /**
     * flags is declared as a List while both tag fields are ArrayLists. tags is set to null
     * explicitly, the same as the default, so all three read null when absent.
     */
    private List<Flag> flags;
    private ArrayList<Tag> recommendationTags;
    private ArrayList<Tag> tags = null;

    //e account 余额
    private double appAmount;

    // 最低投资金额
    private double minInvestAmount;

    private double  maxInvestAmount;

    // 最大定期保赢计划额度
    private double maxMonthlyInvestAmount;

    // 已经加入的人数
    private long memberNum;

    // 当前计划的持有量
    private double holderAmount;

    //开放金额
    private double openAmount;

    private long holderNum;

    // 保障方式
    private String safeguardWay;

    // 计划颜色
    private String planColor;

    // 计划状态
    private boolean isPlanOpen;

    // 计划类型
    private String planType;

    // 标签
    @JsonProperty("promotionIcon")
    private List<PromotionIconEntity> promotionIconList;

    // 退出类型说明
    private String quitTypeTitle;
    private String quitTypeDescription;

    /**
     * This is only a switch: reinvestEarning holds whatever figure was supplied, and no
     * calculation happens in this class.
     */
    private boolean enableReinvestCalc;

    /**
     * These annotations repeat the field names, so they pin the JSON keys: renaming the field
     * keeps the key transferPlanStatus.
     */
    @JsonProperty("transferPlanStatus")
    private String transferPlanStatus;
    @JsonProperty("transferPlanStatusDesc")
    private String transferPlanStatusDesc;

    //产品新字段的解析类
    private CustomFieldJson customFieldJson;

    public double getIntRate() {
        return intRate;
    }

    public String getInvestStrategy() {
        return investStrategy;
    }

    public long getHolderNum() {
        return holderNum;
    }

    public String getIntRateDisplayFull() {
        return intRateDisplayFull;
    }

    public String getIconFullUrl() {
        return iconFullUrl;
    }
    public List<Flag> getFlags() {
        return flags;
    }

    public String getDescription() {
        return description;
    }

    public long getScheduledDate() {
        return scheduledDate;
    }

    public double getAccumulatedJoinAmount() {
        return accumulatedJoinAmount;
    }

    public double getInterstUpLimit() {
        return interstUpLimit;
    }

    public double getMinStarPlanAmount() {
        return minStarPlanAmount;
    }

    public double getInterestDownLimit() {
        return interestDownLimit;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public double getMaxMonthlyInvestAmount() {
        return maxMonthlyInvestAmount;
    }

    public long getWaitingListItemCount() {
        return waitingListItemCount;
    }

    public double getMinInvestAmount() {
        return minInvestAmount;
    }

    public String getSafeguardWay() {
        return safeguardWay;
    }

    public boolean isDisplayAfterInvestment() {
        return displayAfterInvestment;
    }

    public double getAppAmount() {
        return appAmount;
    }

    public double getMinWaitingListItemAmount() {
        return minWaitingListItemAmount;
    }

    public boolean isEnableInvest() {
        return enableInvest;
    }

    public boolean isEnableRegularInvest() {
        return enableRegularInvest;
    }

    public boolean isEnableAutoReinvest() {
        return enableAutoReinvest;
    }

    public long getInvestCount() {
        return investCount;
    }

    public Tip getTip() {
        return tip;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIntRateDisplay() {
        return intRateDisplay;
    }

    public double getInterestUpLimit() {
        return interestUpLimit;
    }

    public double getAmount() {
        return amount;
    }

    public double getTimerAmount() {
        return timerAmount;
    }

    public double getIncrementAmount() {
        return incrementAmount;
    }

    public long getWaitingListId() {
        return waitingListId;
    }

    public Banner getBanner() {
        return banner;
    }

    public double getInterstDownLimit() {
        return interstDownLimit;
    }

    public double getMaxWaitingListInvestAmount() {
        return maxWaitingListInvestAmount;
    }

    public double getHolderAmount() {
        return holderAmount;
    }

    public double getOpenAmount() {
        return openAmount;
    }

    public double getMaxInvestAmount() {
        return maxInvestAmount;
    }

    public double getAccumulatedEarning() {
        return accumulatedEarning;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public boolean isStarPlan() {
        return starPlan;
    }

    public String getName() {
        return name;
    }

    public String getSimpleDescription() {
        return simpleDescription;
    }

    public boolean isEnableWaitingList() {
        return enableWaitingList;
    }

    public long getWaitingListItemSum() {
        return waitingListItemSum;
    }

    public long getLoanId() {
        return loanId;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getPlanColor() {
        return planColor;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    /**
     * Returns the ArrayList field through a List type. It is the same object, so a caller's edits
     * change this plan.
     */
    public List<Tag> getRecommendationTags() {
        return recommendationTags;
    }

    public String getQuitTypeTitle() {
        return quitTypeTitle;
    }

    public String getQuitTypeDescription() {
        return quitTypeDescription;
    }

    public boolean isPlanOpen() {
        return isPlanOpen;
    }

    public String getPlanType() {
        return planType;
    }

    public boolean isEnableReinvestCalc() {
        return enableReinvestCalc;
    }

    public double getReinvestEarning() {
        return reinvestEarning;
    }

    public CustomFieldJson getCustomFieldJson() {
        return customFieldJson;
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public String getTransferPlanStatus() {
        return transferPlanStatus;
    }

    public String getTransferPlanStatusDesc() {
        return transferPlanStatusDesc;
    }

    /**
     * The key is promotionIcon, singular, though the field holds a list; the annotation on the
     * field keeps that key if the field is renamed.
     */
    public List<PromotionIconEntity> getPromotionIconList() {
        return promotionIconList;
    }

    /**
     * Flag extends Content, where the other nested types implement Entity. It holds a display
     * name, a short name and a colour string.
     */
    public static class Flag extends Content {
        private static final long serialVersionUID = 1L;

        private String name;
        private String simpleName;
        private String color;

        public String getColor() {
            return color;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Holds label text, text and background colour strings, and a gradient switch; the colour
     * strings are passed on as given, with no parsing here.
     */
    public static class Tag implements Entity {
        private static final long serialVersionUID = 1L;

        private String text;
        private String textColor;
        private String bgColor;
        /**
         * Without this annotation Jackson would take the property name gradient from the
         * isGradient() getter; marking the field keeps the key isGradient bound to it.
         */
        @JsonProperty
        private boolean isGradient;

        public boolean isGradient() {
            return isGradient;
        }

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
     * display defaults to false and text to null when they are unset.
     */
    public static class Tip implements Entity {
        private static final long serialVersionUID = 1L;

        private boolean display;
        private String text;

        public boolean isDisplay() {
            return display;
        }

        public String getText() {
            return text;
        }
    }


    /**
     * The rate fields intRateUp and intRateDown and the two display rates are doubles. Everything
     * else, including earningOfPer10k and suggestInvestAmount, is kept as text, so any arithmetic
     * on those values needs parsing by the caller.
     */
    public static class CustomFieldJson implements Entity {
        private static final long serialVersionUID = 1L;
        private double intRateUp;
        private double intRateDown;
        private double investRateDisplay;
        private double reinvestRateDisplay;
        private String exitExplain;
        private String reinvestExplain;
        private String transferRule;
        private String earningOfPer10k;
        private String suggestInvestAmount;
        private String revCalculateTime;
        private String nameOfReturn;
        private String transitionPeriod;
        private String rateNote;
        /**
         * These three annotations repeat the field names, so they fix the JSON keys against
         * renaming.
         */
        @JsonProperty("periodDisplay")
        private String periodDisplay;
        @JsonProperty("periodName")
        private String periodName;
        @JsonProperty("rateTag")
        private String rateTag;

        public double getIntRateUp() {
            return intRateUp;
        }

        public double getIntRateDown() {
            return intRateDown;
        }

        public double getInvestRateDisplay() {
            return investRateDisplay;
        }

        public double getReinvestRateDisplay() {
            return reinvestRateDisplay;
        }

        public String getExitExplain() {
            return exitExplain;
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

        public String getNameOfReturn() {
            return nameOfReturn;
        }

        public String getTransitionPeriod() {
            return transitionPeriod;
        }

        public String getRateNote() {
            return rateNote;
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

    /**
     * Has the same shape as Tip but is a separate type, so one cannot be passed where the other is
     * expected.
     */
    public static class Banner implements Entity {
        private static final long serialVersionUID = 1L;

        private boolean display;
        private String text;

        public boolean isDisplay() {
            return display;
        }

        public String getText() {
            return text;
        }
    }
}
