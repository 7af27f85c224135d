/*
 * Holds one monthly income value as a BigDecimal and passes it through the Parcel with
 * writeSerializable.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.math.BigDecimal;

public class LoanCreditInfoModel extends Model<LoanCreditInfoModel> {

    public static final Parcelable.Creator<LoanCreditInfoModel> CREATOR = new Parcelable.Creator<LoanCreditInfoModel>() {
        @Override
        public LoanCreditInfoModel createFromParcel(Parcel source) {
            return new LoanCreditInfoModel(source);
        }

        @Override
        public LoanCreditInfoModel[] newArray(int size) {
            return new LoanCreditInfoModel[size];
        }
    };

    // 收入
    private BigDecimal monthlyIncome;

    public BigDecimal getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(BigDecimal monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null income is written as null and comes back as null.
        dest.writeSerializable(this.monthlyIncome);
    }

    public LoanCreditInfoModel() {
    }

    protected LoanCreditInfoModel(Parcel in) {
        // The cast relies on this being the only value written by writeToParcel.
        this.monthlyIncome = (BigDecimal) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
