/*
 * Parcelable holder for the fields read from the front of an ID card, passed between pages as an
 * intent extra. Setters return this so a DTO can be built in one chained expression. isInvalid is
 * what the flow uses to decide whether this side's data goes into the final result.
 */
package com.solmero.android.ocr.idcard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 身份证front子项识别所获得的信息
 */
public class IDCardFrontDto implements Parcelable {

    private String idNumber;
    private String name;
    private String address;
    private String birth;
    private String sex;
    private String nation;
    private String filepath;

    public String getAddress() {
        return address;
    }

    public IDCardFrontDto setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getBirth() {
        return birth;
    }

    public IDCardFrontDto setBirth(String birth) {
        this.birth = birth;
        return this;
    }

    public String getFilepath() {
        return filepath;
    }

    public IDCardFrontDto setFilepath(String filepath) {
        this.filepath = filepath;
        return this;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public IDCardFrontDto setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public String getName() {
        return name;
    }

    public IDCardFrontDto setName(String name) {
        this.name = name;
        return this;
    }

    public String getSex() {
        return sex;
    }

    public IDCardFrontDto setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getNation() {
        return nation;
    }

    public IDCardFrontDto setNation(String nation) {
        this.nation = nation;
        return this;
    }

    /**
     * Invalid when the name, address or id number is null or empty; birth, sex, nation and file
     * path are not checked. Example: a DTO with name and id number but an empty address is
     * invalid.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(name)
                || TextUtils.isEmpty(address)
                || TextUtils.isEmpty(idNumber);
    }

    @Override
    public String toString() {
        // Lists every field except filepath.
        return "{ idNumber: " + idNumber + ", name: " + name + ", address: " + address + ", birth: " + birth + ", sex: " + sex + ", nation: " + nation + " }";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in a fixed order that the Parcel constructor must read back in the
        // same order; adding a field means changing both.
        dest.writeString(this.idNumber);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.birth);
        dest.writeString(this.sex);
        dest.writeString(this.nation);
        dest.writeString(this.filepath);
    }

    /**
     * All fields start null, so a new instance is invalid; the helper uses it to mean no data.
     */
    public IDCardFrontDto() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected IDCardFrontDto(Parcel in) {
        this.idNumber = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.birth = in.readString();
        this.sex = in.readString();
        this.nation = in.readString();
        this.filepath = in.readString();
    }

    /**
     * Intent.getParcelableExtra needs this creator to rebuild the DTO from a Parcel.
     */
    public static final Creator<IDCardFrontDto> CREATOR = new Creator<IDCardFrontDto>() {
        @Override
        public IDCardFrontDto createFromParcel(Parcel source) {
            return new IDCardFrontDto(source);
        }

        @Override
        public IDCardFrontDto[] newArray(int size) {
            return new IDCardFrontDto[size];
        }
    };
}
