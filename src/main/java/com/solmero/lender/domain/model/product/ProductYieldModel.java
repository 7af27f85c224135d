/*
 * Holds a total fee for the investment calculator and a yield value as two doubles, set through
 * setters and carried between components as a Parcelable.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

public class ProductYieldModel extends Model<ProductYieldModel> {
    //计算产品年化使用model
    private double counterFee;      //投资计算器接口需要的合计手续费
    private double yield;           //收益率

    public ProductYieldModel() {

    }

    public double getCounterFee() {
        return counterFee;
    }

    public void setCounterFee(double counterFee) {
        this.counterFee = counterFee;
    }

    public double getYield() {
        return yield;
    }

    public void setYield(double yield) {
        this.yield = yield;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes counterFee before yield; the Parcel constructor reads them in the same order, and
     * swapping either side alone would exchange the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.counterFee);
        dest.writeDouble(this.yield);
    }

    protected ProductYieldModel(Parcel in) {
        this.counterFee = in.readDouble();
        this.yield = in.readDouble();
    }

    /**
     * Lets the framework rebuild instances from a Parcel and allocate typed arrays.
     */
    public static final Parcelable.Creator<ProductYieldModel> CREATOR = new Parcelable.Creator<ProductYieldModel>() {
        @Override
        public ProductYieldModel createFromParcel(Parcel source) {
            return new ProductYieldModel(source);
        }

        @Override
        public ProductYieldModel[] newArray(int size) {
            return new ProductYieldModel[size];
        }
    };
}
