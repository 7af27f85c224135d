/*
 * Bundles the switches and data for the more page of a plan detail: the transfer package detail,
 * the count of usable rate-increase coupons, whether one is about to expire, the common questions,
 * two transfer-in-progress flags and an error message. Values are set through setters and carried
 * between components as a Parcelable. writeToParcel and the Parcel constructor handle the seven
 * fields in one fixed order, which puts errorMessage last although it is declared first.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.ProductQuestion;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.domain.model.Model;

/**
 * 计划类详情页  点击更多页面   几个开关的model
 */

public class ProductTransferPackageDetailModel extends Model<ProductTransferPackageDetailModel>{

    /**
     * Set only through setErrorMessage; it is written to and read from the Parcel after all other
     * fields.
     */
    private String errorMessage;

    //点击更多 , 转让包详情 , 可售部分
    private TransferCollectionDetailEntity transferCollectionDetailEntity;

    //可使用的加息券数量
    private int availableCouponNum;
    //是否存在即将到期的加息券
    private boolean hasExpiringCoupon;
    //常见问题
    private ProductQuestion productQuestion;

    //计划是否在转让中
    private boolean isTransferringPlan;
    //是否在转让中
    private boolean isTransferring;

    public ProductTransferPackageDetailModel() {

    }

    public TransferCollectionDetailEntity getTransferCollectionDetailEntity() {
        return transferCollectionDetailEntity;
    }

    public void setTransferCollectionDetailEntity(
        TransferCollectionDetailEntity transferCollectionDetailEntity) {
        this.transferCollectionDetailEntity = transferCollectionDetailEntity;
    }

    public boolean isHasExpiringCoupon() {
        return hasExpiringCoupon;
    }

    public void setHasExpiringCoupon(boolean hasExpiringCoupon) {
        this.hasExpiringCoupon = hasExpiringCoupon;
    }

    public int getAvailableCouponNum() {
        return availableCouponNum;
    }

    public void setAvailableCouponNum(int availableCouponNum) {
        this.availableCouponNum = availableCouponNum;
    }

    public ProductQuestion getProductQuestion() {
        return productQuestion;
    }

    public void setProductQuestion(ProductQuestion productQuestion) {
        this.productQuestion = productQuestion;
    }

    public boolean isTransferringPlan() {
        return isTransferringPlan;
    }

    /**
     * The setter names drop the is prefix of their fields, so setTransferringPlan writes
     * isTransferringPlan and setTransferring writes isTransferring.
     */
    public void setTransferringPlan(boolean transferringPlan) {
        isTransferringPlan = transferringPlan;
    }

    public boolean isTransferring() {
        return isTransferring;
    }

    public void setTransferring(boolean transferring) {
        isTransferring = transferring;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The detail entity and the question go through Java serialization, so both types must be
        // Serializable; the constructor casts them back, and a null is restored as null.
        dest.writeSerializable(this.transferCollectionDetailEntity);
        dest.writeInt(this.availableCouponNum);
        dest.writeByte(this.hasExpiringCoupon ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.productQuestion);
        // These two flags use an int-to-byte cast while hasExpiringCoupon uses byte literals; both
        // give 1 for true and 0 for false, and each is read back with a non-zero test.
        dest.writeByte((byte) (isTransferringPlan ? 1 : 0));
        dest.writeByte((byte) (isTransferring ? 1 : 0));
        dest.writeString(this.errorMessage);
    }

    /**
     * Reads values strictly by position, so its order must mirror writeToParcel; moving
     * errorMessage in only one of the two would shift every value after it.
     */
    protected ProductTransferPackageDetailModel(Parcel in) {
        this.transferCollectionDetailEntity = (TransferCollectionDetailEntity) in
            .readSerializable();
        this.availableCouponNum = in.readInt();
        this.hasExpiringCoupon = in.readByte() != 0;
        this.productQuestion = (ProductQuestion) in.readSerializable();
        isTransferringPlan = in.readByte() != 0;
        isTransferring = in.readByte() != 0;
        this.errorMessage = in.readString();
    }

    public static final Parcelable.Creator<ProductTransferPackageDetailModel> CREATOR = new Parcelable.Creator<ProductTransferPackageDetailModel>() {
        @Override
        public ProductTransferPackageDetailModel createFromParcel(Parcel source) {
            return new ProductTransferPackageDetailModel(source);
        }

        @Override
        public ProductTransferPackageDetailModel[] newArray(int size) {
            return new ProductTransferPackageDetailModel[size];
        }
    };
}
