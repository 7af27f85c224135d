/*
 * Holds one page of investment records together with the page size, a total count and a total
 * invested amount. The records are LoanInvestItemModel objects, and they are parcelled as a typed
 * list through that class's CREATOR. The value constructor copies its list in, getInvests hands
 * out the live list, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LoanInvestsModel extends Model<LoanInvestsModel> {
    private int pageSize;
    private long count;
    private BigDecimal totalInvestAmount;
    /**
     * Starts as an empty list so the value constructor can addAll into it. The Parcel constructor
     * replaces it with a freshly built list.
     */
    private ArrayList<LoanInvestItemModel> invests = new ArrayList<>();

    protected LoanInvestsModel(Parcel in) {
        this.pageSize = in.readInt();
        this.count = in.readLong();
        this.totalInvestAmount = (BigDecimal) in.readSerializable();
        // createTypedArrayList rebuilds each element through LoanInvestItemModel.CREATOR, matching
        // writeTypedList in writeToParcel.
        this.invests = in.createTypedArrayList(LoanInvestItemModel.CREATOR);
    }

    public static final Parcelable.Creator<LoanInvestsModel> CREATOR = new Parcelable.Creator<LoanInvestsModel>() {
        @Override
        public LoanInvestsModel createFromParcel(Parcel source) {
            return new LoanInvestsModel(source);
        }

        @Override
        public LoanInvestsModel[] newArray(int size) {
            return new LoanInvestsModel[size];
        }
    };

    public LoanInvestsModel(ArrayList<LoanInvestItemModel> invests, BigDecimal totalInvestAmount, long count, int pageSize) {
        // Copies the elements into this model's own list, so later changes to the caller's list do
        // not show here; a null argument throws NullPointerException.
        this.invests.addAll(invests);
        this.totalInvestAmount = totalInvestAmount;
        this.count = count;
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getCount() {
        return count;
    }

    public BigDecimal getTotalInvestAmount() {
        return totalInvestAmount;
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it alter this model.
     */
    public ArrayList<LoanInvestItemModel> getInvests() {
        return invests;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in the same sequence: int, long, serializable, typed list.
        dest.writeInt(this.pageSize);
        dest.writeLong(this.count);
        dest.writeSerializable(this.totalInvestAmount);
        dest.writeTypedList(this.invests);
    }
}
