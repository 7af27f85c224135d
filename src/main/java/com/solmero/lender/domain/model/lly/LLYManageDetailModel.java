/*
 * Holds principal amounts, profit, repayment progress, an interest rate, join and next-repayment
 * times, a payment method, a list of used coupons and a plan name, and copies them to and from an
 * Android Parcel. writeToParcel and the protected Parcel constructor walk the fields in the same
 * sequence, which keeps each value in its own slot. CREATOR connects that constructor to the
 * platform's unparceling.
 */
package com.solmero.lender.domain.model.lly;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.lly.LLYManageDetailEntity;
import com.solmero.lender.domain.model.Model;

import java.util.ArrayList;
import java.util.List;

public class LLYManageDetailModel extends Model<LLYManageDetailModel>{
    private double holdingPrincipal;
    private double totalProfit;
    private int repaymentTerm;
    private int totalRepaymentTerm;
    /**
     * Boxed Long so the value can be null, unlike the primitive fields; joinDate follows the same
     * rule.
     */
    private Long nextRepaymentDate;
    private double totalPrincipal;
    private double interestRate;
    private Long joinDate;
    private double initialPrincipal;
    private double refundPrincipal;
    private String paymentMethod;
    private List<LLYManageDetailEntity.UsedCoupon> usedCoupons;
    private String planName;

    public double getHoldingPrincipal() {
        return holdingPrincipal;
    }

    public void setHoldingPrincipal(double holdingPrincipal) {
        this.holdingPrincipal = holdingPrincipal;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public int getRepaymentTerm() {
        return repaymentTerm;
    }

    public void setRepaymentTerm(int repaymentTerm) {
        this.repaymentTerm = repaymentTerm;
    }

    public int getTotalRepaymentTerm() {
        return totalRepaymentTerm;
    }

    public void setTotalRepaymentTerm(int totalRepaymentTerm) {
        this.totalRepaymentTerm = totalRepaymentTerm;
    }

    public Long getNextRepaymentDate() {
        return nextRepaymentDate;
    }

    public void setNextRepaymentDate(Long nextRepaymentDate) {
        this.nextRepaymentDate = nextRepaymentDate;
    }

    public double getTotalPrincipal() {
        return totalPrincipal;
    }

    public void setTotalPrincipal(double totalPrincipal) {
        this.totalPrincipal = totalPrincipal;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(double interestRate) {
        this.interestRate = interestRate;
    }

    public Long getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(Long joinDate) {
        this.joinDate = joinDate;
    }

    public double getInitialPrincipal() {
        return initialPrincipal;
    }

    public void setInitialPrincipal(double initialPrincipal) {
        this.initialPrincipal = initialPrincipal;
    }

    public double getRefundPrincipal() {
        return refundPrincipal;
    }

    public void setRefundPrincipal(double refundPrincipal) {
        this.refundPrincipal = refundPrincipal;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public List<LLYManageDetailEntity.UsedCoupon> getUsedCoupons() {
        return usedCoupons;
    }

    public void setUsedCoupons(List<LLYManageDetailEntity.UsedCoupon> usedCoupons) {
        this.usedCoupons = usedCoupons;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this sequence identical to the Parcel constructor, because a mismatch shifts every
     * later read, for example reading a double where an int was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.holdingPrincipal);
        dest.writeDouble(this.totalProfit);
        dest.writeInt(this.repaymentTerm);
        dest.writeInt(this.totalRepaymentTerm);
        // writeValue tags the value with its type, so a null Long is written as a null marker and
        // readValue restores null instead of 0.
        dest.writeValue(this.nextRepaymentDate);
        dest.writeDouble(this.totalPrincipal);
        dest.writeDouble(this.interestRate);
        dest.writeValue(this.joinDate);
        dest.writeDouble(this.initialPrincipal);
        dest.writeDouble(this.refundPrincipal);
        dest.writeString(this.paymentMethod);
        // Each coupon is written through writeValue, so UsedCoupon has to be a type that Parcel
        // knows how to write.
        dest.writeList(this.usedCoupons);
        dest.writeString(this.planName);
    }

    public LLYManageDetailModel() {
    }

    protected LLYManageDetailModel(Parcel in) {
        this.holdingPrincipal = in.readDouble();
        this.totalProfit = in.readDouble();
        this.repaymentTerm = in.readInt();
        this.totalRepaymentTerm = in.readInt();
        // readValue returns the boxed object or null, and the cast keeps either one as a nullable
        // Long.
        this.nextRepaymentDate = (Long) in.readValue(Long.class.getClassLoader());
        this.totalPrincipal = in.readDouble();
        this.interestRate = in.readDouble();
        this.joinDate = (Long) in.readValue(Long.class.getClassLoader());
        this.initialPrincipal = in.readDouble();
        this.refundPrincipal = in.readDouble();
        this.paymentMethod = in.readString();
        // readList fills the list it is given, so the list is created first; a usedCoupons that
        // was null when written comes back as an empty list.
        this.usedCoupons = new ArrayList<LLYManageDetailEntity.UsedCoupon>();
        in.readList(this.usedCoupons, LLYManageDetailEntity.UsedCoupon.class.getClassLoader());
        this.planName = in.readString();
    }

    public static final Parcelable.Creator<LLYManageDetailModel> CREATOR = new Parcelable.Creator<LLYManageDetailModel>() {
        public LLYManageDetailModel createFromParcel(Parcel source) {
            return new LLYManageDetailModel(source);
        }

        public LLYManageDetailModel[] newArray(int size) {
            return new LLYManageDetailModel[size];
        }
    };
}
