/*
 * Holds one user's bound bank card as a mutable bean: an account id, an int status code, and ten
 * String details of the card and its holder, each read and set through plain accessors. The object
 * moves between Android components as a Parcel. writeToParcel flattens the twelve fields in one
 * fixed order, and CREATOR rebuilds an instance through the protected Parcel constructor, which
 * reads them back in that same order. The STATUS_ constants share the int type of bankStatus, and
 * nothing in this class checks that bankStatus holds one of them.
 */
package com.solmero.lender.domain.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

/**
 * 银行卡信息
 */
public class BankCardModel extends Model<BankCardModel> {
    /**
     * Each status puts a small code in the top byte and leaves the low 24 bits zero. For example,
     * 0x04 << 24 = 0x04000000 = 67108864. The codes 1 to 7 are not declared in numeric order, so
     * compare them by value, not by position.
     */
    public static final int STATUS_BANK_CARD_NONE = 0x04 << 24;
    public static final int STATUS_BANK_CARD_NOT_SUPPORT = 0x06 << 24;
    public static final int STATUS_BANK_CARD_MAINTAIN = 0x05 << 24;
    public static final int STATUS_UNBINDING = 0x07 << 24;
    public static final int STATUS_WITHDRAW = 0x03 << 24;
    public static final int STATUS_BIND_COMPLETED = 0x01 << 24;
    public static final int STATUS_BIND_NO_PHONE = 0x02 << 24;

    /**
     * 用户账户id
     */
    private long accountId;
    /**
     * 用户绑定的银行卡卡号
     */
    private String bankNo;
    /**
     * 用户绑定的银行卡状态
     */
    private int bankStatus;
    /**
     * 用户的真实姓名
     */
    private String userRealName;
    /**
     * 用户的身份证号
     */
    private String userIdNo;
    /**
     * 掩码后的银行卡号
     */
    private String bankMaskedNum;
    /**
     * 银行卡名称
     */
    private String bankName;
    /**
     * 银行卡省份
     */
    private String bankProvince;
    /**
     * 银行卡城市
     */
    private String bankCity;
    /**
     * 银行卡类型
     */
    private String bankType;
    /**
     * 银行卡网点
     */
    private String bankBranch;
    /**
     * 银行卡绑定是手机号
     */
    private String bankReservedPhone;

    public BankCardModel() {
    }

    /**
     * Sets only bankStatus, so accountId stays 0 and every String field stays null.
     */
    public BankCardModel(int bankStatus) {
        this.bankStatus = bankStatus;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public int getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(int bankStatus) {
        this.bankStatus = bankStatus;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserIdNo() {
        return userIdNo;
    }

    public void setUserIdNo(String userIdNo) {
        this.userIdNo = userIdNo;
    }

    public String getBankMaskedNum() {
        return bankMaskedNum;
    }

    public void setBankMaskedNum(String bankMaskedNum) {
        this.bankMaskedNum = bankMaskedNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankProvince() {
        return bankProvince;
    }

    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getBankReservedPhone() {
        return bankReservedPhone;
    }

    public void setBankReservedPhone(String bankReservedPhone) {
        this.bankReservedPhone = bankReservedPhone;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors; only a long, an int and Strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: a long, a String, an int, then nine Strings. The
        // Parcel constructor must read in exactly this sequence, so a moved or added field needs
        // the same change in both methods, or every later field is read from the wrong position.
        dest.writeLong(this.accountId);
        // Parcel.writeString accepts null and readString returns it as null, so unset fields
        // survive the round trip.
        dest.writeString(this.bankNo);
        dest.writeInt(this.bankStatus);
        dest.writeString(this.userRealName);
        dest.writeString(this.userIdNo);
        dest.writeString(this.bankMaskedNum);
        dest.writeString(this.bankName);
        dest.writeString(this.bankProvince);
        dest.writeString(this.bankCity);
        dest.writeString(this.bankType);
        dest.writeString(this.bankBranch);
        dest.writeString(this.bankReservedPhone);
    }

    /**
     * Called by CREATOR below, and mirrors writeToParcel field for field.
     */
    protected BankCardModel(Parcel in) {
        this.accountId = in.readLong();
        this.bankNo = in.readString();
        this.bankStatus = in.readInt();
        this.userRealName = in.readString();
        this.userIdNo = in.readString();
        this.bankMaskedNum = in.readString();
        this.bankName = in.readString();
        this.bankProvince = in.readString();
        this.bankCity = in.readString();
        this.bankType = in.readString();
        this.bankBranch = in.readString();
        this.bankReservedPhone = in.readString();
    }

    /**
     * Android finds this public static final field by the exact name CREATOR when unparcelling, so
     * its name and type must stay as they are.
     */
    public static final Parcelable.Creator<BankCardModel> CREATOR = new Parcelable.Creator<BankCardModel>() {
        @Override
        public BankCardModel createFromParcel(Parcel source) {
            return new BankCardModel(source);
        }

        @Override
        public BankCardModel[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new BankCardModel[size];
        }
    };
}
