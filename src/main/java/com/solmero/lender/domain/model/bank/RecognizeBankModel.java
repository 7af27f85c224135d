/*
 * Parcelable holder for a financialNm string and two BigDecimal limits, maxSingleAmount and
 * maxDayAmount. The no-argument constructor leaves all three null until the setters run.
 * writeToParcel and the Parcel constructor must walk the fields in the same order, and CREATOR
 * passes the Parcel to that constructor.
 */
package com.solmero.lender.domain.model.bank;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.math.BigDecimal;

public class RecognizeBankModel extends Model<RecognizeBankModel> {

    private String financialNm;

    private BigDecimal maxSingleAmount;

    private BigDecimal maxDayAmount;

    public String getFinancialNm() {
        return financialNm;
    }

    public void setFinancialNm(String financialNm) {
        this.financialNm = financialNm;
    }

    public BigDecimal getMaxSingleAmount() {
        return maxSingleAmount;
    }

    public void setMaxSingleAmount(BigDecimal maxSingleAmount) {
        this.maxSingleAmount = maxSingleAmount;
    }

    public BigDecimal getMaxDayAmount() {
        return maxDayAmount;
    }

    public void setMaxDayAmount(BigDecimal maxDayAmount) {
        this.maxDayAmount = maxDayAmount;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.financialNm);
        // BigDecimal has no dedicated Parcel writer, so both limits travel through Java
        // serialization and must be cast back when read.
        dest.writeSerializable(this.maxSingleAmount);
        dest.writeSerializable(this.maxDayAmount);
    }

    public RecognizeBankModel() {
    }

    protected RecognizeBankModel(Parcel in) {
        this.financialNm = in.readString();
        // The casts follow the write order: the first serialized value is maxSingleAmount and the
        // second is maxDayAmount.
        this.maxSingleAmount = (BigDecimal) in.readSerializable();
        this.maxDayAmount = (BigDecimal) in.readSerializable();
    }

    public static final Parcelable.Creator<RecognizeBankModel> CREATOR =
            new Parcelable.Creator<RecognizeBankModel>() {
                @Override public RecognizeBankModel createFromParcel(Parcel source) {
                    return new RecognizeBankModel(source);
                }

                @Override public RecognizeBankModel[] newArray(int size) {
                    return new RecognizeBankModel[size];
                }
            };

}
