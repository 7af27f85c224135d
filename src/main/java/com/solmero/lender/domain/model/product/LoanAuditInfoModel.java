/*
 * Keeps two string lists, verified items and unverified items. Both go through Parcel's
 * string-list calls in the same order on write and read.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.util.ArrayList;

public class LoanAuditInfoModel extends  Model<LoanAuditInfoModel> {
    public static final Parcelable.Creator<LoanAuditInfoModel> CREATOR = new Parcelable.Creator<LoanAuditInfoModel>() {
        @Override
        public LoanAuditInfoModel createFromParcel(Parcel source) {
            return new LoanAuditInfoModel(source);
        }

        @Override
        public LoanAuditInfoModel[] newArray(int size) {
            return new LoanAuditInfoModel[size];
        }
    };
    /**
     * 已验证信息列表
     */
    private ArrayList<String> verified;
    /**
     * 未验证信息列表
     */
    private ArrayList<String> unverified;

    public LoanAuditInfoModel() {}

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<String> getVerified() {
        return verified;
    }

    public void setVerified(ArrayList<String> verified) {
        this.verified = verified;
    }

    public ArrayList<String> getUnverified() {
        return unverified;
    }

    public void setUnverified(ArrayList<String> unverified) {
        this.unverified = unverified;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeStringList writes a null list as a marker, and createStringArrayList turns
        // that marker back into null, so null survives the round trip.
        dest.writeStringList(verified);
        dest.writeStringList(unverified);
    }

    protected LoanAuditInfoModel(Parcel in) {
        // Verified is read first, which matches the write order.
        this.verified = in.createStringArrayList();
        this.unverified = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
