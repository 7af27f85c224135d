/*
 * Parcelable pair of front and back ID card data, either of which may be null; it parcels each
 * side as a nested Parcelable and prints the recognized text fields in toString.
 */
package com.solmero.android.ocr.idcard;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCardDto implements Parcelable {
    private IDCardBackDto idCardBack;
    private IDCardFrontDto idCardFront;

    /**
     * Argument order is front then back, the reverse of the field declarations.
     */
    public IDCardDto(IDCardFrontDto idCardFrontDto, IDCardBackDto idCardBackDto) {
        idCardFront = idCardFrontDto;
        idCardBack = idCardBackDto;
    }

    public IDCardBackDto getIdCardBack() {
        return idCardBack;
    }

    public IDCardDto setIdCardBack(IDCardBackDto idCardBack) {
        this.idCardBack = idCardBack;
        return this;
    }

    public IDCardFrontDto getIdCardFront() {
        return idCardFront;
    }

    public IDCardDto setIdCardFront(IDCardFrontDto idCardFront) {
        this.idCardFront = idCardFront;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Front is written before back and read in the same order; a null side is written as null
        // and reads back as null.
        dest.writeParcelable(this.idCardFront, flags);
        dest.writeParcelable(this.idCardBack, flags);
    }

    protected IDCardDto(Parcel in) {
        // Each side is read with its own class loader so the nested Parcelable class can be found.
        this.idCardFront = in.readParcelable(IDCardFrontDto.class.getClassLoader());
        this.idCardBack = in.readParcelable(IDCardBackDto.class.getClassLoader());
    }

    public static final Parcelable.Creator<IDCardDto> CREATOR = new Parcelable.Creator<IDCardDto>() {
        @Override
        public IDCardDto createFromParcel(Parcel source) {
            return new IDCardDto(source);
        }

        @Override
        public IDCardDto[] newArray(int size) {
            return new IDCardDto[size];
        }
    };

    @Override
    public String toString() {
        // A missing side prints null for each of its fields, and image paths are left out; a front
        // with only a name set prints that name and null for the other front fields.
        StringBuilder sb = new StringBuilder();
        sb.append("id_card: { name: ").append(idCardFront == null ? null : idCardFront.getName())
                .append(", id_number: ").append(idCardFront == null ? null : idCardFront.getIdNumber())
                .append(", address: ").append(idCardFront == null ? null : idCardFront.getAddress())
                .append(", birth: ").append(idCardFront == null ? null : idCardFront.getBirth())
                .append(", sex: ").append(idCardFront == null ? null : idCardFront.getSex())
                .append(", nation: ").append(idCardFront == null ? null : idCardFront.getNation())
                .append(", office: ").append(idCardBack == null ? null : idCardBack.getOffice())
                .append(", valid_date: ").append(idCardBack == null ? null : idCardBack.getValidDate())
                .append("} ");

        return sb.toString();
    }
}
