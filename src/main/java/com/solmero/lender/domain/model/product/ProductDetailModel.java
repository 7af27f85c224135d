/*
 * Groups three entity objects (ProductDetail, ProductQuestion, ProductPossible) with an investment
 * quota, a minimum note amount, a coupon count and a coupon flag. It offers only accessors and a
 * Parcel round trip. The three entities and the BigDecimal quota travel inside the Parcel through
 * Java serialization, and the remaining three values travel as primitives.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.data.entity.ProductPossible;
import com.solmero.lender.data.entity.ProductQuestion;
import com.solmero.lender.domain.model.Model;

import java.math.BigDecimal;

public class ProductDetailModel extends Model<ProductDetailModel> {
    private ProductDetail productDetail;
    private ProductQuestion productQuestion;
    private ProductPossible productPossible;
    /**
     * A BigDecimal keeps its exact decimal digits, unlike the double minimumNoteAmount below. In
     * the Parcel it is stored as a serialized object.
     */
    private BigDecimal availableInvestmentQuota;
    private double minimumNoteAmount;
    private int availableCouponNum;
    private boolean hasExpiringCoupon;

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    public ProductQuestion getProductQuestion() {
        return productQuestion;
    }

    public void setProductQuestion(ProductQuestion productQuestion) {
        this.productQuestion = productQuestion;
    }

    public BigDecimal getAvailableInvestmentQuota() {
        return availableInvestmentQuota;
    }

    public void setAvailableInvestmentQuota(BigDecimal availableInvestmentQuota) {
        this.availableInvestmentQuota = availableInvestmentQuota;
    }

    public double getMinimumNoteAmount() {
        return minimumNoteAmount;
    }

    public void setMinimumNoteAmount(double minimumNoteAmount) {
        this.minimumNoteAmount = minimumNoteAmount;
    }

    public int getAvailableCouponNum() {
        return availableCouponNum;
    }

    public void setAvailableCouponNum(int availableCouponNum) {
        this.availableCouponNum = availableCouponNum;
    }

    /**
     * The getter adds an is prefix to a field already named hasExpiringCoupon, so the bean
     * property is called hasExpiringCoupon.
     */
    public boolean isHasExpiringCoupon() {
        return hasExpiringCoupon;
    }

    public void setHasExpiringCoupon(boolean hasExpiringCoupon) {
        this.hasExpiringCoupon = hasExpiringCoupon;
    }

    public ProductPossible getProductPossible() {
        return productPossible;
    }

    public void setProductPossible(ProductPossible productPossible) {
        this.productPossible = productPossible;
    }

    public ProductDetailModel() {
    }

    /**
     * The four object fields go first through writeSerializable, which only accepts Serializable
     * types, so each entity class must implement Serializable. The double, int and flag byte
     * follow. The Parcel constructor reads in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.productDetail);
        dest.writeSerializable(this.productQuestion);
        dest.writeSerializable(this.productPossible);
        dest.writeSerializable(this.availableInvestmentQuota);
        dest.writeDouble(this.minimumNoteAmount);
        dest.writeInt(this.availableCouponNum);
        dest.writeByte(this.hasExpiringCoupon ? (byte) 1 : (byte) 0);
    }

    protected ProductDetailModel(Parcel in) {
        this.productDetail = (ProductDetail) in.readSerializable();
        this.productQuestion = (ProductQuestion) in.readSerializable();
        this.productPossible = (ProductPossible) in.readSerializable();
        // Each readSerializable result is cast to its field type. A Parcel laid out differently
        // fails here with ClassCastException, or yields misplaced values in the primitive reads
        // that follow.
        this.availableInvestmentQuota = (BigDecimal) in.readSerializable();
        this.minimumNoteAmount = in.readDouble();
        this.availableCouponNum = in.readInt();
        this.hasExpiringCoupon = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory to rebuild instances. newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<ProductDetailModel> CREATOR = new Parcelable.Creator<ProductDetailModel>() {
        @Override
        public ProductDetailModel createFromParcel(Parcel source) {
            return new ProductDetailModel(source);
        }

        @Override
        public ProductDetailModel[] newArray(int size) {
            return new ProductDetailModel[size];
        }
    };
}
