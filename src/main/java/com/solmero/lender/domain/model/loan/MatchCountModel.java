/*
 * Carries a count paired with a grade string. The Parcel layout is the count as an int and then
 * the grade as a string.
 */
package com.solmero.lender.domain.model.loan;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

public class MatchCountModel extends Model<MatchItemModel> {
    public static final Parcelable.Creator<MatchCountModel> CREATOR = new Parcelable.Creator<MatchCountModel>() {
        public MatchCountModel createFromParcel(Parcel in) {
            return new MatchCountModel(in);
        }

        public MatchCountModel[] newArray(int size) {
            return new MatchCountModel[size];
        }
    };
    private int count;
    private String grade;

    public MatchCountModel() {}

    public MatchCountModel(int count, String grade) {
        this.count = count;
        this.grade = grade;
    }

    /**
     * Reads the count first and then the grade, which is the order writeToParcel writes them.
     */
    public MatchCountModel(Parcel in) {
        this.count = in.readInt();
        this.grade = in.readString();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // A null grade is written as a null string and reads back as null.
        dest.writeInt(this.count);
        dest.writeString(this.grade);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
