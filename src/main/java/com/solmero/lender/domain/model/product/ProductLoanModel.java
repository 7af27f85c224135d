/*
 * Holds one loan entry as six strings, three longs, one int, five doubles and seven booleans, with
 * plain accessors and no derived values. It is filled by setters after the no-argument
 * constructor, or rebuilt from a Parcel. writeToParcel and the Parcel constructor share one fixed
 * field order. ProductLoanListModel depends on that order too, because it recreates each list
 * element through this class's CREATOR.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

public class ProductLoanModel extends Model<ProductLoanModel> {
    private String repaymentMethod;
    private long loanTimeRemaining;
    /**
     * The seven boolean fields (weeklyPaid, transferable, cashGuaranteed, guaranteed, dailyPaid,
     * alreadyInvestedIn, collateralized) each take one byte in the Parcel.
     */
    private boolean weeklyPaid;
    private String purpose;
    private boolean transferable;
    private boolean cashGuaranteed;
    private double loanUnfundedAmount;
    private double loanAmountRequested;
    private boolean guaranteed;
    private String title;
    private int loanLength;
    private double maxInvestAmount;
    private boolean dailyPaid;
    private boolean alreadyInvestedIn;
    private String loanGrade;
    private boolean collateralized;
    private double loanRate;
    private long loanId;
    private String subTypeText;
    private double investAmount;
    private long totalRecords;

    public String getRepaymentMethod() {
        return repaymentMethod;
    }

    public void setRepaymentMethod(String repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
    }

    public long getLoanTimeRemaining() {
        return loanTimeRemaining;
    }

    public void setLoanTimeRemaining(long loanTimeRemaining) {
        this.loanTimeRemaining = loanTimeRemaining;
    }

    public boolean isWeeklyPaid() {
        return weeklyPaid;
    }

    public void setWeeklyPaid(boolean weeklyPaid) {
        this.weeklyPaid = weeklyPaid;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public void setTransferable(boolean transferable) {
        this.transferable = transferable;
    }

    public boolean isCashGuaranteed() {
        return cashGuaranteed;
    }

    public void setCashGuaranteed(boolean cashGuaranteed) {
        this.cashGuaranteed = cashGuaranteed;
    }

    public double getLoanUnfundedAmount() {
        return loanUnfundedAmount;
    }

    public void setLoanUnfundedAmount(double loanUnfundedAmount) {
        this.loanUnfundedAmount = loanUnfundedAmount;
    }

    public double getLoanAmountRequested() {
        return loanAmountRequested;
    }

    public void setLoanAmountRequested(double loanAmountRequested) {
        this.loanAmountRequested = loanAmountRequested;
    }

    public boolean isGuaranteed() {
        return guaranteed;
    }

    public void setGuaranteed(boolean guaranteed) {
        this.guaranteed = guaranteed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLoanLength() {
        return loanLength;
    }

    public void setLoanLength(int loanLength) {
        this.loanLength = loanLength;
    }

    public double getMaxInvestAmount() {
        return maxInvestAmount;
    }

    public void setMaxInvestAmount(double maxInvestAmount) {
        this.maxInvestAmount = maxInvestAmount;
    }

    public boolean isDailyPaid() {
        return dailyPaid;
    }

    public void setDailyPaid(boolean dailyPaid) {
        this.dailyPaid = dailyPaid;
    }

    public boolean isAlreadyInvestedIn() {
        return alreadyInvestedIn;
    }

    public void setAlreadyInvestedIn(boolean alreadyInvestedIn) {
        this.alreadyInvestedIn = alreadyInvestedIn;
    }

    public String getLoanGrade() {
        return loanGrade;
    }

    public void setLoanGrade(String loanGrade) {
        this.loanGrade = loanGrade;
    }

    public boolean isCollateralized() {
        return collateralized;
    }

    public void setCollateralized(boolean collateralized) {
        this.collateralized = collateralized;
    }

    public double getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(double loanRate) {
        this.loanRate = loanRate;
    }

    public long getLoanId() {
        return loanId;
    }

    public void setLoanId(long loanId) {
        this.loanId = loanId;
    }

    public String getSubTypeText() {
        return subTypeText;
    }

    public void setSubTypeText(String subTypeText) {
        this.subTypeText = subTypeText;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(double investAmount) {
        this.investAmount = investAmount;
    }

    public long getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(long totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * Strings, longs, ints, doubles and flag bytes are interleaved in declaration order. The
     * Parcel stores no field names, so a reader finds each value only by reading everything before
     * it, and the constructor below must mirror this sequence exactly. The flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.repaymentMethod);
        dest.writeLong(this.loanTimeRemaining);
        // Flags are written as 1 for true and 0 for false.
        dest.writeByte(this.weeklyPaid ? (byte) 1 : (byte) 0);
        dest.writeString(this.purpose);
        dest.writeByte(this.transferable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cashGuaranteed ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.loanUnfundedAmount);
        dest.writeDouble(this.loanAmountRequested);
        dest.writeByte(this.guaranteed ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeInt(this.loanLength);
        dest.writeDouble(this.maxInvestAmount);
        dest.writeByte(this.dailyPaid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alreadyInvestedIn ? (byte) 1 : (byte) 0);
        dest.writeString(this.loanGrade);
        dest.writeByte(this.collateralized ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.loanRate);
        dest.writeLong(this.loanId);
        dest.writeString(this.subTypeText);
        dest.writeDouble(this.investAmount);
        dest.writeLong(this.totalRecords);
    }

    /**
     * Every string starts null, every number 0 and every flag false until setters fill them.
     */
    public ProductLoanModel() {
    }

    /**
     * Mirrors writeToParcel step by step. For example, if a new double were written after loanRate
     * but not read here, loanId would be decoded from that double's bytes and every later field
     * would shift.
     */
    protected ProductLoanModel(Parcel in) {
        this.repaymentMethod = in.readString();
        this.loanTimeRemaining = in.readLong();
        // Any non-zero byte becomes true, so only the 0 written for false reads back as false.
        this.weeklyPaid = in.readByte() != 0;
        this.purpose = in.readString();
        this.transferable = in.readByte() != 0;
        this.cashGuaranteed = in.readByte() != 0;
        this.loanUnfundedAmount = in.readDouble();
        this.loanAmountRequested = in.readDouble();
        this.guaranteed = in.readByte() != 0;
        this.title = in.readString();
        this.loanLength = in.readInt();
        this.maxInvestAmount = in.readDouble();
        this.dailyPaid = in.readByte() != 0;
        this.alreadyInvestedIn = in.readByte() != 0;
        this.loanGrade = in.readString();
        this.collateralized = in.readByte() != 0;
        this.loanRate = in.readDouble();
        this.loanId = in.readLong();
        this.subTypeText = in.readString();
        this.investAmount = in.readDouble();
        this.totalRecords = in.readLong();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory directly, and ProductLoanListModel passes it to
     * createTypedArrayList to build each loan. newArray allocates an array of nulls.
     */
    public static final Parcelable.Creator<ProductLoanModel> CREATOR = new Parcelable.Creator<ProductLoanModel>() {
        @Override
        public ProductLoanModel createFromParcel(Parcel source) {
            return new ProductLoanModel(source);
        }

        @Override
        public ProductLoanModel[] newArray(int size) {
            return new ProductLoanModel[size];
        }
    };
}
