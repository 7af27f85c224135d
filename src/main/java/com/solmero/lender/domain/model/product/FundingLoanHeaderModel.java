/*
 * Holds whether a header should be shown, together with a plan maturity entity. It writes the flag
 * as an int and the entity with writeSerializable, and the Parcel constructor reads both back in
 * that order.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.PlanMaturityEntity;
import com.solmero.lender.domain.model.Model;

public class FundingLoanHeaderModel extends Model<FundingLoanHeaderModel>{
    public static final Parcelable.Creator<FundingLoanHeaderModel> CREATOR = new Parcelable.Creator<FundingLoanHeaderModel>() {
        @Override
        public FundingLoanHeaderModel createFromParcel(Parcel parcel) {
            return new FundingLoanHeaderModel(parcel);
        }

        @Override
        public FundingLoanHeaderModel[] newArray(int i) {
            return new FundingLoanHeaderModel[i];
        }
    };
    private boolean showHeader;
    private PlanMaturityEntity maturity;


    public boolean isShowHeader() {
        return showHeader;
    }

    public PlanMaturityEntity getMaturity() {
        return maturity;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setMaturity(PlanMaturityEntity maturity) {
        this.maturity = maturity;
    }

    public FundingLoanHeaderModel() {}

    public FundingLoanHeaderModel(Parcel in) {
        // Only the value 1 restores true; any other int read here gives false.
        this.showHeader = (1 == in.readInt());
        this.maturity = (PlanMaturityEntity) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as 1 or 0 because the read side compares against 1.
        dest.writeInt(showHeader ? 1 :0);
        dest.writeSerializable(maturity);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
