/*
 * Describes one loan that can be matched to a plan: its id, interest rate, amount, class and
 * repayment type, plus two flags. The Parcel layout is loanId, intRate, loanAmount, loanClass,
 * type, and writeToParcel and the Parcel constructor must keep the same order.
 */
package com.solmero.lender.domain.model.loan;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

public class MatchItemModel extends Model<MatchItemModel> {

    public static final Parcelable.Creator<MatchItemModel> CREATOR = new Parcelable.Creator<MatchItemModel>() {
        public MatchItemModel createFromParcel(Parcel in) {
            return new MatchItemModel(in);
        }

        public MatchItemModel[] newArray(int size) {
            return new MatchItemModel[size];
        }
    };

    /**
     * Toggled through setSelected; kept apart from loanMatch, which has its own accessors.
     */
    private boolean isSelected;

    // 是否匹配
    private boolean loanMatch;
    private long loanId;
    private double intRate;
    private double loanAmount;
    private String loanClass;
    // 还款方式
    private String type;

    public MatchItemModel() {

    }

    /**
     * Reads a long, two doubles and two strings in the order writeToParcel writes them; isSelected
     * and loanMatch keep their defaults here.
     */
    public MatchItemModel(Parcel in) {
        this.loanId = in.readLong();
        this.intRate = in.readDouble();
        this.loanAmount = in.readDouble();
        this.loanClass = in.readString();
        this.type = in.readString();

    }

    public boolean isLoanMatch() {
        return loanMatch;
    }

    public void setLoanMatch(boolean loanMatch) {
        this.loanMatch = loanMatch;
    }

    public long getLoanId() {
        return this.loanId;
    }

    public void setLoanId(long loanId) {
        this.loanId = loanId;
    }

    public double getIntRate() {
        return intRate;
    }

    public void setIntRate(double intRate) {
        this.intRate = intRate;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getLoanClass() {
        return loanClass;
    }

    public void setLoanClass(String loanClass) {
        this.loanClass = loanClass;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field here needs a matching read at the same position in the Parcel
        // constructor, or every later field shifts.
        dest.writeLong(this.loanId);
        dest.writeDouble(this.intRate);
        dest.writeDouble(this.loanAmount);
        dest.writeString(this.loanClass);
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
