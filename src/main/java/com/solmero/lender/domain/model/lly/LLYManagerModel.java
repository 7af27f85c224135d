/*
 * Holds a lender's overview of their plans: total principal joined, total profit, a history
 * summary and one PlanSummaryModel per plan, all filled through setters. The nested
 * PlanSummaryModel adds derived reads that turn its "paid/total" terms string into a
 * remaining-terms count and its yyyy-MM-dd invest date into epoch milliseconds, and it wraps the
 * repayment method name in an SLEnumRepaymentMethod. In both classes writeToParcel writes nothing
 * and the Parcel constructor reads nothing.
 */
package com.solmero.lender.domain.model.lly;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.domain.model.Model;
import com.solmero.lender.ui.model.enummap.SLEnumRepaymentMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LLYManagerModel extends Model<LLYManagerModel> {
    /**
     * Android finds this creator by name when rebuilding the object from a Parcel; it calls the
     * private Parcel constructor, which reads no fields.
     */
    public static final Parcelable.Creator<LLYManagerModel> CREATOR = new Parcelable.Creator<LLYManagerModel>() {
        public LLYManagerModel createFromParcel(Parcel source) {
            return new LLYManagerModel(source);
        }

        public LLYManagerModel[] newArray(int size) {
            return new LLYManagerModel[size];
        }
    };

    /**
     * 包括赎回中及已赎回计划的历史概括信息.
     */
    private LLYHistoryModel historySummary;

    /**
     * 用户拥有的理利盈计划执行概括信息列表.
     */
    private List<PlanSummaryModel> planSummaryList;

    /**
     * 已加入本金.
     */
    private double totalPrincipal;

    /**
     * 总共已赚金额.
     */
    private double totalProfit;

    public LLYManagerModel() {
        super();
    }

    // 不从 Parcel 中读取任何字段
    private LLYManagerModel(Parcel in) {
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public double getTotalPrincipal() {
        return totalPrincipal;
    }

    public void setTotalPrincipal(double totalPrincipal) {
        this.totalPrincipal = totalPrincipal;
    }

    /**
     * Returns the stored list reference itself, so callers that change it change this model; it is
     * null until setPlanSummaryList is called.
     */
    public List<PlanSummaryModel> getPlanSummaryList() {
        return planSummaryList;
    }

    public void setPlanSummaryList(List<PlanSummaryModel> planSummaryList) {
        this.planSummaryList = planSummaryList;
    }

    public LLYHistoryModel getHistorySummary() {
        return historySummary;
    }

    public void setHistorySummary(LLYHistoryModel historySummary) {
        this.historySummary = historySummary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Per-plan summary held in planSummaryList; the stored terms and investDate strings feed the
     * derived getters getTermsLeft and getInvestDateMillis.
     */
    public static class PlanSummaryModel extends Model<PlanSummaryModel> {
        /**
         * One formatter serves every instance and is used only by getInvestDateMillis; it parses
         * in the device's default time zone.
         */
        @SuppressLint("SimpleDateFormat")
        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
        /**
         * Two runs of decimal digits separated by a slash; getTermsLeft uses matches(), so the
         * whole terms string must fit this shape, with no spaces or extra text.
         */
        private static final Pattern TERMS_PATTERN = Pattern.compile("(\\d+)\\/(\\d+)"); // 还款期数

        public static final Parcelable.Creator<PlanSummaryModel> CREATOR = new Parcelable.Creator<PlanSummaryModel>() {
            public PlanSummaryModel createFromParcel(Parcel source) {
                return new PlanSummaryModel(source);
            }

            public PlanSummaryModel[] newArray(int size) {
                return new PlanSummaryModel[size];
            }
        };

        /**
         * 累计收益.
         */
        private double accProfit;

        /**
         * 投计计划是否已经成功匹配到在投的标的债权.
         */
        private boolean alreadyMatchLoan;

        /**
         * 是否加急.
         */
        private boolean interestAccelerating;

        /**
         * 投计计划创建.
         */
        private String investDate;

        /**
         * 还款方式.
         */
        private SLEnumRepaymentMethod paymentMethodName;

        /**
         * 投计计划标识号.
         */
        private long planId;

        /**
         * 投计计划描述.
         */
        private String planName;

        /**
         * 让渡款(投时的本金).
         */
        private double principal;

        /**
         * 期数和等待还款期数, 即"已还期数/总期数". 例如："0/9"
         */
        private String terms;

        public PlanSummaryModel() {
            super();
        }

        // 不从 Parcel 中读取任何字段
        private PlanSummaryModel(Parcel in) {
        }

        public double getAccProfit() {
            return accProfit;
        }

        public void setAccProfit(double accProfit) {
            this.accProfit = accProfit;
        }

        public boolean isAlreadyMatchLoan() {
            return alreadyMatchLoan;
        }

        public void setAlreadyMatchLoan(boolean alreadyMatchLoan) {
            this.alreadyMatchLoan = alreadyMatchLoan;
        }

        public String getTerms() {
            return terms;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }

        /**
         * Subtracts the first number from the second, for example "3/9" gives 9 - 3 = 6 and "0/9"
         * gives 9; a string that does not match, such as "" or "3 / 9", gives 0, and a null terms
         * makes Pattern.matcher throw.
         */
        public int getTermsLeft() {
            // 例如： 0/9
            Matcher matcher = TERMS_PATTERN.matcher(terms);
            if (matcher.matches()) {
                // Group 2 is the total and group 1 is the part subtracted from it; a digit run too
                // large for an int makes parseInt throw NumberFormatException.
                int totalTerm = Integer.parseInt(matcher.group(2));
                int leftTerm = Integer.parseInt(matcher.group(1));
                return totalTerm - leftTerm;
            }
            return 0;
        }

        public boolean isInterestAccelerating() {
            return interestAccelerating;
        }

        public void setInterestAccelerating(boolean interestAccelerating) {
            this.interestAccelerating = interestAccelerating;
        }

        public String getInvestDate() {
            return investDate;
        }

        public void setInvestDate(String investDate) {
            this.investDate = investDate;
        }

        /**
         * 获取投标时间的毫秒值.
         *
         * @return 投标时间距1970-01-01T00:00:00Z的毫秒数, 解析失败时为0
         */
        public long getInvestDateMillis() {
            try {
                // DateFormat.parse reads from the start of the string, and the default formatter
                // is lenient, so "2016-05-03" becomes local midnight of that day.
                java.util.Date date = DATE_FORMAT.parse(investDate);
                return date.getTime();
            } catch (ParseException e) {
                // NOP
            }
            // A ParseException lands here, so a result of 0 cannot be told apart from a date at
            // the epoch itself.
            return 0;
        }

        public String getPaymentMethodName() {
            // Unwraps the stored enum wrapper, giving null when the setter got a blank name.
            return paymentMethodName != null ? paymentMethodName.getValue() : null;
        }

        public void setPaymentMethodName(String name) {
            // Blank input clears the method to null instead of building a wrapper; any other text
            // is wrapped as given.
            if (StringUtils.isBlank(name)) {
                paymentMethodName = null;
            } else {
                paymentMethodName = new SLEnumRepaymentMethod(name);
            }
        }

        public long getPlanId() {
            return planId;
        }

        public void setPlanId(long planId) {
            this.planId = planId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public double getPrincipal() {
            return principal;
        }

        public void setPrincipal(double principal) {
            this.principal = principal;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
