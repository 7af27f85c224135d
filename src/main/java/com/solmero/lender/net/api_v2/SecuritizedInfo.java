/*
 * Holds the pricing figures of a securitized claim so they can move between Android components as
 * a Parcelable. writeToParcel writes four doubles and then two ints, and CREATOR reads them back
 * in the same order into the constructor. The write order, the read order and the constructor's
 * parameter order must therefore change together. Setters let callers change any field after
 * construction.
 */
package com.solmero.lender.net.api_v2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 证券化债权信息.
 */
public class SecuritizedInfo implements Parcelable {
    private double rate;// 债权的年化利率

    private double salePrice;// 债权的成本价格
    
    private double outstandingPrincipal; // 上次剩余本金

    private double remainingAccruedInterest;// 下次利息
    
    private int loanMaturity;// 债权剩余期限(月)
    
    private int remainingPaymentCount;// 债权剩余还款期数(月)
    
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    public SecuritizedInfo(double rate, double salePrice, double outstandingPrincipal,
            double remainingAccruedInterest, int loanMaturity, int remainingPaymentCount) {
        super();
        this.rate = rate;
        this.salePrice = salePrice;
        this.outstandingPrincipal = outstandingPrincipal;
        this.remainingAccruedInterest = remainingAccruedInterest;
        this.loanMaturity = loanMaturity;
        this.remainingPaymentCount = remainingPaymentCount;
    }

    public int getLoanMaturity() {
        return loanMaturity;
    }

    public double getOutstandingPrincipal() {
        return outstandingPrincipal;
    }

    public double getRate() {
        return rate;
    }

    public double getRemainingAccruedInterest() {
        return remainingAccruedInterest;
    }

    public int getRemainingPaymentCount() {
        return remainingPaymentCount;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setLoanMaturity(int loanMaturity) {
        this.loanMaturity = loanMaturity;
    }

    public void setOutstandingPrincipal(double outstandingPrincipal) {
        this.outstandingPrincipal = outstandingPrincipal;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRemainingAccruedInterest(double remainingAccruedInterest) {
        this.remainingAccruedInterest = remainingAccruedInterest;
    }

    public void setRemainingPaymentCount(int remainingPaymentCount) {
        this.remainingPaymentCount = remainingPaymentCount;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels carry no field names, so this sequence is the only thing that lines values up on
        // the reading side.
        dest.writeDouble(rate);
        dest.writeDouble(salePrice);
        dest.writeDouble(outstandingPrincipal);
        dest.writeDouble(remainingAccruedInterest);
        dest.writeInt(loanMaturity);
        dest.writeInt(remainingPaymentCount);
    }

    /**
     * Android's Parcelable mechanism looks up this public static field named CREATOR to rebuild
     * instances.
     */
    public static final Creator<SecuritizedInfo> CREATOR =
            new Creator<SecuritizedInfo>() {

                @Override
                public SecuritizedInfo createFromParcel(Parcel source) {
                    // Java evaluates arguments left to right, so the six reads land in rate,
                    // salePrice, outstandingPrincipal, remainingAccruedInterest, loanMaturity and
                    // remainingPaymentCount, matching the write order.
                    return new SecuritizedInfo(source.readDouble(), source.readDouble(),
                            source.readDouble(), source.readDouble(), source.readInt(),
                            source.readInt());
                }

                @Override
                public SecuritizedInfo[] newArray(int size) {
                    // Returns an array of the requested size with every slot null.
                    return new SecuritizedInfo[size];
                }

            };
}
