/*
 * Holds the figures for a withdrawal: an account id, a status code, an int count, the available
 * cash, limit and fee amounts, the bank name and masked card number, and a visibility flag.
 * Callers set and read these through accessors. The object crosses Android components as a Parcel:
 * writeToParcel and the protected Parcel constructor share one field order, which differs from the
 * declaration order.
 */
package com.solmero.lender.domain.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

public class WithdrawModel extends Model<WithdrawModel> {
    // 返回用户提现首页的信息
    private long accountId;
    private int status;
    private int balanceNum;
    private double availableWithdrawCash;
    private double withdrawLimitAmount;
    private double withdrawFee;
    private String bankName;
    private String bankMaskedNum;
    private boolean visible;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setBankMaskedNum(String bankMaskedNum) {
        this.bankMaskedNum = bankMaskedNum;
    }

    public String getBankMaskedNum() {
        return bankMaskedNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAvailableWithdrawCash(double availableWithdrawCash) {
        this.availableWithdrawCash = availableWithdrawCash;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWithdrawFee(double withdrawFee) {
        this.withdrawFee = withdrawFee;
    }

    public void setWithdrawLimitAmount(double withdrawLimitAmount) {
        this.withdrawLimitAmount = withdrawLimitAmount;
    }

    public void setBalanceNum(int balanceNum) {
        this.balanceNum = balanceNum;
    }

    public boolean isVisible() {
        return visible;
    }

    public double getWithdrawFee() {
        return withdrawFee;
    }

    public double getWithdrawLimitAmount() {
        return withdrawLimitAmount;
    }

    public int getBalanceNum() {
        return balanceNum;
    }

    public double getAvailableWithdrawCash() {
        return availableWithdrawCash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // accountId is written last.
        dest.writeDouble(this.availableWithdrawCash);
        // The flag goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.withdrawFee);
        dest.writeDouble(this.withdrawLimitAmount);
        dest.writeInt(this.balanceNum);
        dest.writeString(this.bankName);
        dest.writeString(this.bankMaskedNum);
        dest.writeInt(this.status);
        dest.writeLong(this.accountId);
    }

    /**
     * Leaves every number at 0, visible false and both Strings null. No constructor in this class
     * presets a field.
     */
    public WithdrawModel() {}

    /**
     * Reads in writeToParcel's order, which starts with availableWithdrawCash, not accountId: a
     * double, a byte, two doubles, an int, two Strings, an int, then the long. Swapping any two
     * reads misassigns every value from that point on.
     */
    protected WithdrawModel(Parcel in) {
        this.availableWithdrawCash = in.readDouble();
        // Any nonzero byte reads back as true, so a 1 from writeToParcel restores true and a 0
        // restores false.
        this.visible = in.readByte() != 0;
        this.withdrawFee = in.readDouble();
        this.withdrawLimitAmount = in.readDouble();
        this.balanceNum = in.readInt();
        this.bankName = in.readString();
        this.bankMaskedNum = in.readString();
        this.status = in.readInt();
        this.accountId = in.readLong();
    }

    /**
     * Android unparcels through this field by its exact name CREATOR, handing each Parcel to the
     * protected constructor.
     */
    public static final Parcelable.Creator<WithdrawModel> CREATOR = new Parcelable.Creator<WithdrawModel>() {
        @Override
        public WithdrawModel createFromParcel(Parcel source) {
            return new WithdrawModel(source);
        }

        @Override
        public WithdrawModel[] newArray(int size) {
            return new WithdrawModel[size];
        }
    };
}
