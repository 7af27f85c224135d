/*
 * Records one collection action with its type, date and result as three strings. Values are set
 * only by a constructor, since there are no setters, and they pass through the Parcel in the order
 * action, date, details.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

public class LoanCollectionLogModel extends Model<LoanCollectionLogModel> {

    public static final Parcelable.Creator<LoanCollectionLogModel> CREATOR = new Parcelable.Creator<LoanCollectionLogModel>() {
        @Override
        public LoanCollectionLogModel createFromParcel(Parcel source) {
            return new LoanCollectionLogModel(source);
        }

        @Override
        public LoanCollectionLogModel[] newArray(int size) {
            return new LoanCollectionLogModel[size];
        }
    };

    /**
     * 催收类型
     */
    private String action;
    /**
     * 催收时间
     */
    private String date;
    /**
     * 催收结果
     */
    private String details;

    public LoanCollectionLogModel() {
    }

    /**
     * Stores the three strings as given, with no checks, so any of them may be null.
     */
    public LoanCollectionLogModel(String action, String date, String details) {
        this.action = action;
        this.date = date;
        this.details = details;
    }

    public String getAction() {
        return action;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor below.
        dest.writeString(this.action);
        dest.writeString(this.date);
        dest.writeString(this.details);
    }

    /**
     * Reads the three strings in write order so each lands in its own field.
     */
    protected LoanCollectionLogModel(Parcel in) {
        this.action = in.readString();
        this.date = in.readString();
        this.details = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
