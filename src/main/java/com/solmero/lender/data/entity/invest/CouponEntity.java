/*
 * Models one coupon from JSON: type, ids, name, status, validity dates, plan limits, amount
 * boundaries and the interest or deduction terms, plus two client-side fields, currentSuitable and
 * investAmount, that callers set through setters. The two-argument constructor creates a coupon
 * with only a type and a suitability flag, leaving every other field at its default. Transfer
 * limits live in nested LimitTransferInfo objects, which are Parcelable so they can cross Android
 * component boundaries.
 */
package com.solmero.lender.data.entity.invest;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.network.Content;
import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券实体
 */

public class CouponEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * TYPE_NONE stays unless the JSON supplies a type, so getType returns null only if null is
     * sent explicitly.
     */
    @JsonProperty
    private CouponType type = CouponType.TYPE_NONE;
    @JsonProperty
    private String actorId;
    @JsonProperty
    private long couponId;
    @JsonProperty
    private String couponName;
    @JsonProperty
    private int couponIdStatus;
    @JsonProperty
    private long startDate;
    @JsonProperty
    private long endDate;
    @JsonProperty
    private int activityId;
    @JsonProperty
    private List<Long> limitPlanIds;//投资计划id限制
    @JsonProperty
    private BigDecimal floatAmountHighBoundary;//浮动金额高端边界值
    @JsonProperty
    private BigDecimal floatAmountLowBoundary;//浮动金额低端边界值
    /**
     * Suitability as reported by the server; currentSuitable below is a separate flag the client
     * sets.
     */
    @JsonProperty
    private boolean suitable;
    //利息券
    @JsonProperty
    private double rate;
    @JsonProperty
    private int period;
    //抵扣券
    @JsonProperty
    private BigDecimal deductAmount;
    @JsonProperty
    private BigDecimal investMinimumAmount;
    @JsonProperty
    private List<String> limitPlanNames;//投资计划名限制
    /**
     * Boxed Integer so a missing value stays null rather than 0, letting callers tell no expiry
     * count apart from zero days left.
     */
    @JsonProperty
    private Integer expiryInDays; //优惠券距过期天数
    @JsonProperty
    private ArrayList<LimitTransferInfo> limitTransferInfos;

    // 自定义字段
    private boolean currentSuitable;
    /**
     * Amount the client attaches to this coupon, null until setInvestAmount is called.
     */
    private BigDecimal investAmount;

    /**
     * Jackson needs this no-argument constructor to instantiate the entity before filling its
     * fields.
     */
    public CouponEntity() {
    }

    public CouponEntity(CouponType type, boolean currentSuitable) {
        // Field initializers have already run, so type holds TYPE_NONE until the next assignment
        // replaces it.
        this();

        this.type = type;
        this.currentSuitable = currentSuitable;
    }

    public String getActorId() {
        return actorId;
    }

    public CouponType getType() {
        return type;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getCouponIdStatus() {
        return couponIdStatus;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getActivityId() {
        return activityId;
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller show up in this coupon.
     */
    public List<Long> getLimitPlanIds() {
        return limitPlanIds;
    }

    public BigDecimal getFloatAmountHighBoundary() {
        return floatAmountHighBoundary;
    }

    public BigDecimal getFloatAmountLowBoundary() {
        return floatAmountLowBoundary;
    }

    public double getRate() {
        return rate;
    }

    public int getPeriod() {
        return period;
    }

    public BigDecimal getDeductAmount() {
        return deductAmount;
    }

    public BigDecimal getInvestMinimumAmount() {
        return investMinimumAmount;
    }

    public List<String> getLimitPlanNames() {
        return limitPlanNames;
    }

    public boolean isSuitable() {
        return suitable;
    }

    public void setCurrentSuitable(boolean currentSuitable) {
        this.currentSuitable = currentSuitable;
    }

    public boolean isCurrentSuitable() {
        return currentSuitable;
    }

    public BigDecimal getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(BigDecimal investAmount) {
        this.investAmount = investAmount;
    }

    public Integer getExpiryInDays() {
        return expiryInDays;
    }

    public ArrayList<LimitTransferInfo> getLimitTransferInfos() {
        return limitTransferInfos;
    }

    public void setLimitTransferInfos(ArrayList<LimitTransferInfo> limitTransferInfos) {
        this.limitTransferInfos = limitTransferInfos;
    }

    /**
     * Holds the transfer limits of a coupon as three string lists: strategy ids, transfer plan ids
     * and strategy names.
     */
    public static class LimitTransferInfo extends Content implements Parcelable {
        @JsonProperty
        private ArrayList<String> strategyIds;
        @JsonProperty
        private ArrayList<String> transferPlanIdList;
        @JsonProperty
        private ArrayList<String> strategyNames;

        public ArrayList<String> getStrategyIds() {
            return strategyIds;
        }

        public void setStrategyIds(ArrayList<String> strategyIds) {
            this.strategyIds = strategyIds;
        }

        public ArrayList<String> getTransferPlanIdList() {
            return transferPlanIdList;
        }

        public void setTransferPlanIdList(ArrayList<String> transferPlanIdList) {
            this.transferPlanIdList = transferPlanIdList;
        }

        public ArrayList<String> getStrategyNames() {
            return strategyNames;
        }

        public void setStrategyNames(ArrayList<String> strategyNames) {
            this.strategyNames = strategyNames;
        }

        /**
         * Returns 0 because the parcel holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the three lists in a fixed order that the Parcel constructor must read back in
         * the same order, or the fields get swapped.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.strategyIds);
            dest.writeStringList(this.transferPlanIdList);
            dest.writeStringList(this.strategyNames);
        }

        public LimitTransferInfo() {
        }

        /**
         * Reads the lists in the order writeToParcel wrote them; a list written as null comes back
         * null.
         */
        protected LimitTransferInfo(Parcel in) {
            this.strategyIds = in.createStringArrayList();
            this.transferPlanIdList = in.createStringArrayList();
            this.strategyNames = in.createStringArrayList();
        }

        /**
         * Android looks up this static CREATOR field by name to rebuild instances from a parcel.
         */
        public static final Creator<LimitTransferInfo> CREATOR = new Creator<LimitTransferInfo>() {
            @Override
            public LimitTransferInfo createFromParcel(Parcel source) {
                return new LimitTransferInfo(source);
            }

            @Override
            public LimitTransferInfo[] newArray(int size) {
                return new LimitTransferInfo[size];
            }
        };
    }
}
