/*
 * Holds a count and a list of plan summaries, each summary carrying profit figures, an amount,
 * dates, an id and a name, and moves both levels through an Android Parcel. The outer model writes
 * its list as a Parcelable array, which makes each HistoryPlanSummaryModel write itself through
 * its own writeToParcel. Reading goes the other way: the platform uses the nested CREATOR to
 * rebuild each element, and then convert turns the resulting array back into a List.
 */
package com.solmero.lender.domain.model.lly;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.util.ArrayList;
import java.util.List;

public class LLYHistoryModel extends Model<LLYHistoryModel> {

    private List<HistoryPlanSummaryModel> planSummaryList;
    private long count;

    public LLYHistoryModel (){}

    /**
     * Reads count first and then the array, matching the write sequence in writeToParcel; the
     * outer class's loader is used to find the element class, which lives in this same file.
     */
    private LLYHistoryModel(Parcel in) {
        this.count = in.readLong();
        this.planSummaryList = convert(in.readParcelableArray(LLYHistoryModel.class.getClassLoader()));
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<HistoryPlanSummaryModel> getPlanSummaryList() {
        return planSummaryList;
    }

    public void setPlanSummaryList(List<HistoryPlanSummaryModel> planSummaryList) {
        this.planSummaryList = planSummaryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.count);
        // planSummaryList must be non-null here because toArray is called on it, so a model built
        // with the no-arg constructor and never given a list cannot be written. The zero-length
        // array only supplies the element type; toArray allocates one of the right size.
        dest.writeParcelableArray(this.planSummaryList.toArray(new HistoryPlanSummaryModel[0]), 0);
    }

    /**
     * Returns null for a null array. Otherwise it copies the elements in order, casting each one,
     * so an array of two summaries becomes a two-element list, and an element of any other type
     * throws ClassCastException.
     */
    private static List<HistoryPlanSummaryModel> convert(Parcelable[] parcelArray) {
        if (parcelArray == null) {
            return null;
        }
        List<HistoryPlanSummaryModel> list = new ArrayList<>();
        for(Parcelable parcel : parcelArray) {
            list.add((HistoryPlanSummaryModel)parcel);
        }
        return list;
    }
    /**
     * Nested model for one summary row; its writeToParcel and its Parcel constructor must list the
     * eight fields in the same sequence.
     */
    public static class HistoryPlanSummaryModel extends Model<HistoryPlanSummaryModel> {

        private String accProfit;
        private double deductCouponProfit;
        private double interestCouponProfit;
        private String investAmount;
        private String investDate;
        private long planId;
        private String planName;
        private String settledDate;

        public HistoryPlanSummaryModel() {}

        /**
         * Private, so instances built from a Parcel come only through CREATOR.
         */
        private HistoryPlanSummaryModel(Parcel in) {
            this.accProfit = in.readString();
            this.deductCouponProfit = in.readDouble();
            this.interestCouponProfit = in.readDouble();
            this.investAmount = in.readString();
            this.investDate = in.readString();
            this.planId = in.readLong();
            this.planName = in.readString();
            this.settledDate = in.readString();

        }


        public String getAccProfit() {
            return accProfit;
        }

        public void setAccProfit(String accProfit) {
            this.accProfit = accProfit;
        }

        public double getDeductCouponProfit() {
            return deductCouponProfit;
        }

        public void setDeductCouponProfit(double deductCouponProfit) {
            this.deductCouponProfit = deductCouponProfit;
        }

        public double getInterestCouponProfit() {
            return interestCouponProfit;
        }

        public void setInterestCouponProfit(double interestCouponProfit) {
            this.interestCouponProfit = interestCouponProfit;
        }

        public String getInvestAmount() {
            return investAmount;
        }

        public void setInvestAmount(String investAmount) {
            this.investAmount = investAmount;
        }

        public String getInvestDate() {
            return investDate;
        }

        public void setInvestDate(String investDate) {
            this.investDate = investDate;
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

        public String getSettledDate() {
            return settledDate;
        }

        public void setSettledDate(String settledDate) {
            this.settledDate = settledDate;
        }

        /**
         * Used while the outer model reads its Parcelable array, to rebuild each summary element.
         */
        public static final Creator<HistoryPlanSummaryModel> CREATOR = new Creator<HistoryPlanSummaryModel>() {
            @Override
            public HistoryPlanSummaryModel createFromParcel(Parcel in) {
                return new HistoryPlanSummaryModel(in);
            }

            @Override
            public HistoryPlanSummaryModel[] newArray(int size) {
                return new HistoryPlanSummaryModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.accProfit);
            dest.writeDouble(this.deductCouponProfit);
            dest.writeDouble(this.interestCouponProfit);
            dest.writeString(this.investAmount);
            dest.writeString(this.investDate);
            dest.writeLong(this.planId);
            dest.writeString(this.planName);
            dest.writeString(this.settledDate);
        }
    }

    /**
     * Platform entry point that rebuilds the outer model through its private Parcel constructor.
     */
    public static final Creator<LLYHistoryModel> CREATOR = new Creator<LLYHistoryModel>() {
        @Override
        public LLYHistoryModel createFromParcel(Parcel in) {
            return new LLYHistoryModel(in);
        }

        @Override
        public LLYHistoryModel[] newArray(int size) {
            return new LLYHistoryModel[size];
        }
    };
}
