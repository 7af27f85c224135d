/*
 * Wraps a list of ProductLoanModel so the whole list can pass through an Android Parcel as one
 * object. writeToParcel writes it as a typed list, and the Parcel constructor rebuilds each
 * element with ProductLoanModel.CREATOR.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.util.ArrayList;

public class ProductLoanListModel extends Model<ProductLoanListModel> {
    private ArrayList<ProductLoanModel> loanList;

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getLoanList.
     */
    public ProductLoanListModel(ArrayList<ProductLoanModel> loanList) {
        this.loanList = loanList;
    }

    public ArrayList<ProductLoanModel> getLoanList() {
        return loanList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.loanList);
    }

    protected ProductLoanListModel(Parcel in) {
        this.loanList = in.createTypedArrayList(ProductLoanModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ProductLoanListModel> CREATOR = new Parcelable.Creator<ProductLoanListModel>() {
        @Override
        public ProductLoanListModel createFromParcel(Parcel source) {
            return new ProductLoanListModel(source);
        }

        @Override
        public ProductLoanListModel[] newArray(int size) {
            return new ProductLoanListModel[size];
        }
    };
}
