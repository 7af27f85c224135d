/*
 * Parcelable holder for the text read from the back of an ID card and the path of its saved image,
 * with setters that return this so calls can be chained.
 */
package com.solmero.android.ocr.idcard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class IDCardBackDto implements Parcelable {
    private String office;
    private String validDate;
    private String filepath;

    public String getFilepath() {
        return filepath;
    }

    public IDCardBackDto setFilepath(String filepath) {
        this.filepath = filepath;
        return this;
    }

    public String getOffice() {
        return office;
    }

    public IDCardBackDto setOffice(String office) {
        this.office = office;
        return this;
    }

    public String getValidDate() {
        return validDate;
    }

    public IDCardBackDto setValidDate(String validDate) {
        this.validDate = validDate;
        return this;
    }

    /**
     * Only office and validDate count; a missing file path does not make the data invalid.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(office) || TextUtils.isEmpty(validDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order office, validDate, filepath must match the read order in the Parcel
        // constructor, or the fields swap on the way back.
        dest.writeString(this.office);
        dest.writeString(this.validDate);
        dest.writeString(this.filepath);
    }

    public IDCardBackDto() {
    }

    protected IDCardBackDto(Parcel in) {
        this.office = in.readString();
        this.validDate = in.readString();
        this.filepath = in.readString();
    }

    public static final Parcelable.Creator<IDCardBackDto> CREATOR = new Parcelable.Creator<IDCardBackDto>() {
        @Override
        public IDCardBackDto createFromParcel(Parcel source) {
            return new IDCardBackDto(source);
        }

        @Override
        public IDCardBackDto[] newArray(int size) {
            return new IDCardBackDto[size];
        }
    };
}
