/*
 * Parcelable wrapper for a CouponList, a tips string and a list of CenterModel entries.
 * writeToParcel turns the list into an array because Parcel writes Parcelable arrays, not lists.
 * The Parcel constructor rebuilds the list from that array.
 */
package com.solmero.lender.domain.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.CouponList;
import com.solmero.lender.domain.model.Model;

import java.util.Arrays;
import java.util.List;

/**
 * 代金券model.
 */

public class CouponModel extends Model<CouponModel> {

  private CouponList coupons;

  private String tips;

  private List<CenterModel> centerList;

  public CouponModel() {
  }

  public CouponList getCoupons() {
    return coupons;
  }

  public void setCoupons(CouponList coupons) {
    this.coupons = coupons;
  }

  public String getTips() {
    return tips;
  }

  public void setTips(String tips) {
    this.tips = tips;
  }

  public List<CenterModel> getCenterList() {
    return centerList;
  }

  public void setCenterList(List<CenterModel> centerList) {
    this.centerList = centerList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(this.coupons);
    dest.writeString(this.tips);
    // A null list is written as a null array, so the reading side can tell it apart from an empty
    // list.
    dest.writeParcelableArray(
        this.centerList != null ? this.centerList.toArray(new CenterModel[this.centerList.size()])
            : null, flags);
  }

  protected CouponModel(Parcel in) {
    this.coupons = (CouponList) in.readSerializable();
    this.tips = in.readString();
    // readParcelableArray returns Parcelable[], so copyOf with CenterModel[].class retypes it.
    // Arrays.asList then gives a fixed-size list whose add and remove throw
    // UnsupportedOperationException. If the array is null, centerList stays null.
    Parcelable[] centerList = in.readParcelableArray(CenterModel.class.getClassLoader());
    if (centerList != null) {

      this.centerList = Arrays.asList(Arrays.copyOf(centerList, centerList.length, CenterModel[].class));
    }
  }

  public static final Parcelable.Creator<CouponModel> CREATOR = new Parcelable.Creator<CouponModel>() {
    @Override
    public CouponModel createFromParcel(Parcel source) {
      return new CouponModel(source);
    }

    @Override
    public CouponModel[] newArray(int size) {
      return new CouponModel[size];
    }
  };
}
