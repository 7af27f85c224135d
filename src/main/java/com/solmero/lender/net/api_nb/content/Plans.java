/*
 * Models a plan list response as Jackson binds it. The outer Plans holds a record count and a list
 * of Plan entries, and each Plan nests lists of Tag and Flag plus one Banner and one Tip. Each
 * @JsonProperty field is filled from the JSON key with the same name and read back through
 * getters, with no conversion in between. The refresh flag on Plan is the exception: callers set
 * it through setNeedRefresh. A key missing from the JSON leaves numbers at 0, booleans at false,
 * and objects or lists at null.
 */
package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Top-level wrapper. totalRecords and list are bound separately, and nothing here ties the count
 * to the size of the list.
 */
public class Plans extends Content {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable across builds as long as
     * the field layout stays compatible. Each nested class declares its own.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long totalRecords;
    /**
     * Jackson builds one Plan for each element of the JSON array under the key list, along with
     * that Plan's nested objects.
     */
    @JsonProperty
    private List<Plan> list;

    public long getTotalRecords() {
        return totalRecords;
    }

    /**
     * Returns the bound list itself, not a copy. It is null when the key is absent, so callers
     * must check for null before iterating.
     */
    public List<Plan> getPlans() {
        return list;
    }

    /**
     * One plan entry. Ids and counts are longs, and amounts and rates are doubles. intRateDisplay
     * and intRateDisplayFull are text bound separately from the numeric intRate, so nothing here
     * derives one from the other.
     */
    public static class Plan extends Content {

        private static final long serialVersionUID = 1L;
        // 理财计划id
        @JsonProperty
        private long loanId;
        // 理财计划简短名字
        @JsonProperty
        private String simpleName;
        // 理财计划名字
        @JsonProperty
        private String name;
        // 理财计划利率展示
        @JsonProperty
        private String intRateDisplay;
        // 理财计划完整利率展示
        @JsonProperty
        private String intRateDisplayFull;
        // 理财计划简介
        @JsonProperty
        private String simpleDescription;
        // 理财计划描述
        @JsonProperty
        private String description;
        // 理财计划类型
        @JsonProperty
        private String planType;
        // 理财计划icon
        @JsonProperty
        private String iconUrl;
        // 理财计划icon完整路径全路径
        @JsonProperty
        private String iconFullUrl;
        // 定时抢购资金
        @JsonProperty
        private double timerAmount;
        // app可用资金
        @JsonProperty
        private double appAmount;
        // 理财计划增量
        @JsonProperty
        private double incrementAmount;
        // 理财计划预约最小金额
        @JsonProperty
        private double minWaitingListItemAmount;
        // 升级明星计划最小金额
        @JsonProperty
        private double minStarPlanAmount;
        // 理财计划预约数
        @JsonProperty
        private long waitingListItemCount;
        // 理财计划预约总量
        @JsonProperty
        private long waitingListItemSum;
        // 理财计划总笔数
        @JsonProperty
        private long investCount;
        // 理财计划是否可投
        @JsonProperty
        private boolean enableInvest;
        // 理财计划是否可定投
        @JsonProperty
        private boolean enableRegularInvest;
        // 理财计划是否可自动复投
        @JsonProperty
        private boolean enableAutoReinvest;
        // 理财计划是否可预约
        @JsonProperty
        private boolean enableWaitingList;
        // 投资后是否展示
        @JsonProperty
        private boolean displayAfterInvestment;
        // 理财计划是否可展示预计收益的投资计算器
        @JsonProperty
        private boolean enableReinvestCalc;
        // 理财计划是否是明星计划
        @JsonProperty
        private boolean starPlan;
        // 预约id
        @JsonProperty
        private long waitingListId;
        // 最大可预约金额
        @JsonProperty
        private double maxWaitingListInvestAmount;
        // 理财计划是否开放
        @JsonProperty
        private boolean isPlanOpen;

        public long getLoanId() {
            return loanId;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public String getName() {
            return name;
        }

        public String getIntRateDisplay() {
            return intRateDisplay;
        }

        public String getIntRateDisplayFull() {
            return intRateDisplayFull;
        }

        public String getSimpleDescription() {
            return simpleDescription;
        }

        public String getDescription() {
            return description;
        }

        public String getPlanType() {
            return planType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getIconFullUrl() {
            return iconFullUrl;
        }

        public double getTimerAmount() {
            return timerAmount;
        }

        public double getAppAmount() {
            return appAmount;
        }

        public double getIncrementAmount() {
            return incrementAmount;
        }

        public double getMinWaitingListItemAmount() {
            return minWaitingListItemAmount;
        }

        public double getMinStarPlanAmount() {
            return minStarPlanAmount;
        }

        public long getWaitingListItemCount() {
            return waitingListItemCount;
        }

        public long getWaitingListItemSum() {
            return waitingListItemSum;
        }

        public long getInvestCount() {
            return investCount;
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

        public boolean isEnableWaitingList() {
            return enableWaitingList;
        }

        public boolean isDisplayAfterInvestment() {
            return displayAfterInvestment;
        }

        public boolean isEnableReinvestCalc() {
            return enableReinvestCalc;
        }

        public boolean isStarPlan() {
            return starPlan;
        }

        public long getWaitingListId() {
            return waitingListId;
        }

        public double getMaxWaitingListInvestAmount() {
            return maxWaitingListInvestAmount;
        }

        public boolean isPlanOpen() {
            return isPlanOpen;
        }

        // 标注是否需要刷新数据，不参与序列化
        private transient boolean isNeedRefresh;

        /**
         * Writes the transient flag declared above. transient keeps it out of Java serialization,
         * so a deserialized copy reads false until this is called again.
         */
        public void setNeedRefresh(boolean needRefresh) {
            this.isNeedRefresh = needRefresh;
        }

        public boolean isNeedRefresh() {
            return isNeedRefresh;
        }

        /**
         * Tags, banner, tip and the flags below are bound as instances of the nested types defined
         * at the end of this class. Each one is null when its key is missing.
         */
        @JsonProperty
        private List<Tag> tags;
        // 理财计划默认的描述颜色
        @JsonProperty
        private String planColor;
        @JsonProperty
        private Banner banner;
        @JsonProperty
        private Tip tip;

        public List<Tag> getTags() {
            return tags;
        }

        public String getPlanColor() {
            return planColor;
        }

        public Banner getBanner() {
            return banner;
        }

        public Tip getTip() {
            return tip;
        }

        @JsonProperty
        private List<Flag> flags;

        public List<Flag> getFlags() {
            return flags;
        }

        /**
         * Money values are doubles, so sums or comparisons on them carry binary floating-point
         * rounding. For example, 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
         */
        @JsonProperty
        private double amount;

        @JsonProperty
        private double openAmount;

        @JsonProperty
        private double holderAmount;

        @JsonProperty
        private long holderNum;

        // 预约的成员数
        @JsonProperty
        private long memberNum;

        @JsonProperty
        private double intRate;

        @JsonProperty
        private String investStrategy;

        // 累计收益
        @JsonProperty
        private double accumulatedEarning;

        // 累计加入金额
        @JsonProperty
        private double accumulatedJoinAmount;

        // 最小投资金额
        @JsonProperty
        private double minInvestAmount;

        // 最大投资金额
        @JsonProperty
        private double maxInvestAmount;

        // 最大月投资金额
        @JsonProperty
        private double maxMonthlyInvestAmount;

        /**
         * interstUpLimit and interstDownLimit bind to their own JSON keys, separate from
         * interestUpLimit and interestDownLimit below. Each getter returns only its own field, so
         * a key the response omits reads as 0.0.
         */
        @JsonProperty
        private double interstUpLimit;

        @JsonProperty
        private double interstDownLimit;

        @JsonProperty
        private double interestUpLimit;

        @JsonProperty
        private double interestDownLimit;

        // 预约时间
        @JsonProperty
        private long scheduledDate;

        @JsonProperty
        private String quitTypeTitle;

        @JsonProperty
        private String quitTypeDescription;
        // 风险和保障
        @JsonProperty
        private String safeguardWay;
        // 预计复投收益
        @JsonProperty
        private double reinvestEarning;
        // 协议url
        @JsonProperty
        private String protocolUrl;

        public String getProtocolUrl() {
            return protocolUrl;
        }

        public String getQuitTypeTitle() {
            return quitTypeTitle;
        }

        public String getQuitTypeDescription() {
            return quitTypeDescription;
        }

        public double getAmount() {
            return amount;
        }

        public double getOpenAmount() {
            return openAmount;
        }

        public double getHolderAmount() {
            return holderAmount;
        }

        public long getHolderNum() {
            return holderNum;
        }

        public long getMemberNum() {
            return memberNum;
        }

        public double getIntRate() {
            return intRate;
        }

        public String getInvestStrategy() {
            return investStrategy;
        }

        public double getAccumulatedEarning() {
            return accumulatedEarning;
        }

        public double getAccumulatedJoinAmount() {
            return accumulatedJoinAmount;
        }

        public double getMinInvestAmount() {
            return minInvestAmount;
        }

        public double getMaxInvestAmount() {
            return maxInvestAmount;
        }

        public double getMaxMonthlyInvestAmount() {
            return maxMonthlyInvestAmount;
        }

        public double getInterstUpLimit() {
            return interstUpLimit;
        }

        public double getInterstDownLimit() {
            return interstDownLimit;
        }

        public double getInterestUpLimit() {
            return interestUpLimit;
        }

        public double getInterestDownLimit() {
            return interestDownLimit;
        }

        public long getScheduledDate() {
            return scheduledDate;
        }

        public String getSafeguardWay() {
            return safeguardWay;
        }

        /**
         * Returns the bound reinvestEarning unchanged. Nothing here recomputes it from intRate or
         * any amount.
         */
        public double getreinvestEarning() {
            return reinvestEarning;
        }

        /**
         * All three values are kept as raw strings. Colors are not parsed here, so any format
         * check happens where they are used.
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

        /**
         * Holds a text plus a display flag. An absent display key reads as false.
         */
        public static class Banner extends Content {

            private static final long serialVersionUID = 1L;

            @JsonProperty
            private String text;

            @JsonProperty
            private boolean display;

            public String getText() {
                return text;
            }

            public boolean isDisplay() {
                return display;
            }
        }

        /**
         * Same two keys as Banner but bound independently, so one plan can carry both with
         * different display values.
         */
        public static class Tip extends Content {

            private static final long serialVersionUID = 1L;

            @JsonProperty
            private String text;

            @JsonProperty
            private boolean display;

            public String getText() {
                return text;
            }

            public boolean isDisplay() {
                return display;
            }
        }

        // 理财项目的标签
        public static class Flag extends Content {
            /**
             * Maps name, simpleName and color one-to-one from the JSON, like Tag, with no parsing
             * of the color string.
             */
            private static final long serialVersionUID = 1L;

            @JsonProperty
            private String name;

            @JsonProperty
            private String simpleName;

            @JsonProperty
            private String color;

            public String getName() {
                return name;
            }

            public String getSimpleName() {
                return simpleName;
            }

            public String getColor() {
                return color;
            }
        }
    }
}
