/*
 * Pairs a loan summary entity with a loan detail entity so the two travel together through a
 * Parcel, for example between screens. writeToParcel writes both with writeSerializable and the
 * Parcel constructor reads them back in the same order, so a new field must be added at the same
 * position in both.
 */
package com.solmero.lender.domain.model.loan;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.LoansEntity;
import com.solmero.lender.data.entity.LoansSummaryEntity;
import com.solmero.lender.domain.model.Model;

public class HoldProjectDetailModel extends Model<HoldProjectDetailModel>  {
    public static final Parcelable.Creator<HoldProjectDetailModel> CREATOR = new Parcelable.Creator<HoldProjectDetailModel>() {
        @Override
        public HoldProjectDetailModel createFromParcel(Parcel source) {
            return new HoldProjectDetailModel(source);
        }

        @Override
        public HoldProjectDetailModel[] newArray(int size) {
            return new HoldProjectDetailModel[size];
        }
    };
    private LoansSummaryEntity loansSummaryEntity;
    private LoansEntity loansEntity;

    /**
     * Stores both references as given; either may be null.
     */
    public HoldProjectDetailModel(LoansSummaryEntity summaryInfo, LoansEntity loanDetailInfo) {
        loansSummaryEntity = summaryInfo;
        loansEntity = loanDetailInfo;
    }

    public LoansSummaryEntity getLoansSummaryEntity() {
        return loansSummaryEntity;
    }

    public LoansEntity getLoansEntity() {
        return loansEntity;
    }

    public HoldProjectDetailModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The summary entity is written first, and the Parcel constructor depends on that order.
        dest.writeSerializable(loansSummaryEntity);
        dest.writeSerializable(loansEntity);
    }

    protected HoldProjectDetailModel(Parcel in) {
        // Casts follow the write order; swapping the two reads would throw ClassCastException.
        this.loansSummaryEntity = (LoansSummaryEntity) in.readSerializable();
        this.loansEntity = (LoansEntity) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
