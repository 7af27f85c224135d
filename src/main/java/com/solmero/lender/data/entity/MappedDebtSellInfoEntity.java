/*
 * Holds the figures for one debt transfer: the principal free to transfer, the number of loans and
 * the minimum transfer amount. It is bound from JSON and can be passed as a Parcelable.
 */
package com.solmero.lender.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MappedDebtSellInfoEntity implements Parcelable, Entity {

    /**
     * 转让金额 即免费可交易本金
     */
    @JsonProperty("freeTransferPrincipal")
    private double freeTransferPrincipal;
    /**
     * 借款数量 （资产数量）
     */
    @JsonProperty("loansNum")
    private int loansNum;
    /**
     * 最低转让金额
     */
    @JsonProperty("minTransferAmount")
    private double minTransferAmount;

    public double getFreeTransferPrincipal() {
        return freeTransferPrincipal;
    }

    public int getLoansNum() {
        return loansNum;
    }

    public double getMinTransferAmount() {
        return minTransferAmount;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a double, an int, then a double. The Parcel constructor must read them in exactly
        // this order, because Parcel values carry no names and a mismatch would shift every later
        // value.
        dest.writeDouble(this.freeTransferPrincipal);
        dest.writeInt(this.loansNum);
        dest.writeDouble(this.minTransferAmount);
    }

    public MappedDebtSellInfoEntity() {
    }

    protected MappedDebtSellInfoEntity(Parcel in) {
        this.freeTransferPrincipal = in.readDouble();
        this.loansNum = in.readInt();
        this.minTransferAmount = in.readDouble();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; newArray
     * only creates an empty array of the requested size.
     */
    public static final Creator<MappedDebtSellInfoEntity> CREATOR = new Creator<MappedDebtSellInfoEntity>() {
        @Override
        public MappedDebtSellInfoEntity createFromParcel(Parcel source) {
            return new MappedDebtSellInfoEntity(source);
        }

        @Override
        public MappedDebtSellInfoEntity[] newArray(int size) {
            return new MappedDebtSellInfoEntity[size];
        }
    };
}
