/*
 * Holds the bank name, card number, photo file path and valid date from the bank card flow, and
 * carries them between Android components as a Parcelable. Values are set only through the
 * constructors and there are no setters, so an instance made with the no-argument constructor
 * keeps all four fields null. Parceling writes and reads the fields in one fixed order, which
 * differs from the order toString uses.
 */
package com.solmero.android.ocr.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bankcard flow result
 */
@SuppressWarnings("unused")
public class BankCardDto implements Parcelable {

    private String bankName;
    private String cardNumber;
    private String filepath;
    private String validDate;

    public BankCardDto(String bankName, String cardNumber, String filepath, String validDate) {
        this.bankName = bankName;
        this.cardNumber = cardNumber;
        this.filepath = filepath;
        this.validDate = validDate;
    }

    public BankCardDto() {
    }

    /** 银行名称 */
    public String getBankName() {
        return bankName;
    }

    /** 银行卡号 */
    public String getCardNumber() {
        return cardNumber;
    }

    /** 拍摄照片 filepath */
    public String getFilepath() {
        return filepath;
    }

    /** 有效期 */
    public String getValidDate() {
        return validDate;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{ bankcard: { bankName: ").append(bankName)
                .append(", cardNumber: ").append(cardNumber)
                .append(", filepath: ").append(filepath)
                .append(", validDate: ").append(validDate)
                .append(" } }");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is bankName, cardNumber, validDate, filepath. The Parcel constructor must
        // read in exactly this order, or the values land in the wrong fields.
        dest.writeString(bankName);
        dest.writeString(cardNumber);
        dest.writeString(validDate);
        dest.writeString(filepath);
    }

    public static final Creator<BankCardDto> CREATOR = new Creator<BankCardDto>() {
        @Override
        public BankCardDto createFromParcel(Parcel in) {
            return new BankCardDto(in);
        }

        @Override
        public BankCardDto[] newArray(int size) {
            return new BankCardDto[size];
        }
    };

    /**
     * Reached only through CREATOR; a null string written by writeToParcel is read back as null.
     */
    protected BankCardDto(Parcel in) {
        bankName = in.readString();
        cardNumber = in.readString();
        validDate = in.readString();
        filepath = in.readString();
    }

}
