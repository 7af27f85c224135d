/*
 * Records a single investment (amount, time and investor) whose values are fixed at construction
 * because there are no setters. writeToParcel, the Parcel constructor and CREATOR round-trip it
 * through an Android Parcel, and they must agree on field order.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.math.BigDecimal;

public class LoanInvestItemModel extends Model<LoanInvestItemModel> {
    /**
     * 投资金额
     */
    private BigDecimal amount;
    /**
     * 投资时间
     */
    private long investAt;
    /**
     * 投资人
     */
    private String investBy;

    /**
     * Leaves amount and investBy null and investAt 0.
     */
    public LoanInvestItemModel() {
    }

    public LoanInvestItemModel(BigDecimal amount, long investAt, String investBy) {
        this.amount = amount;
        this.investAt = investAt;
        this.investBy = investBy;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public long getInvestAt() {
        return investAt;
    }

    public String getInvestBy() {
        return investBy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in this same order by the Parcel constructor. amount goes through Java
        // serialization, so a null amount survives.
        dest.writeSerializable(this.amount);
        dest.writeLong(this.investAt);
        dest.writeString(this.investBy);
    }

    /**
     * Mirrors writeToParcel: serializable, then long, then string.
     */
    protected LoanInvestItemModel(Parcel in) {
        this.amount = (BigDecimal) in.readSerializable();
        this.investAt = in.readLong();
        this.investBy = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Also used by LoanInvestsModel to rebuild each list element from its typed list.
     */
    public static final Parcelable.Creator<LoanInvestItemModel> CREATOR = new Parcelable.Creator<LoanInvestItemModel>() {
        @Override
        public LoanInvestItemModel createFromParcel(Parcel source) {
            return new LoanInvestItemModel(source);
        }

        @Override
        public LoanInvestItemModel[] newArray(int size) {
            return new LoanInvestItemModel[size];
        }
    };
}
