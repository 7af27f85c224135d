/*
 * Carries one ExperienceAmount together with a list of ExperienceAmounts.Record entries, so both
 * can move between components as a single Parcelable. Both parts go into the Parcel through Java
 * serialization, which the compiler allows only because their types are Serializable. The Parcel
 * constructor reads them back in the same order, and CREATOR hands that constructor to the
 * framework.
 */
package com.solmero.lender.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.ExperienceAmount;
import com.solmero.lender.data.entity.ExperienceAmounts;
import com.solmero.lender.data.entity.ListEntity;

public class ExperienceAmountModel extends Model<ExperienceAmountModel> {

  private ExperienceAmount experienceAmount;
  private ListEntity<ExperienceAmounts.Record> listEntity;

  public ExperienceAmountModel(ExperienceAmount experienceAmount,
      ListEntity<ExperienceAmounts.Record> listEntity) {
    this.experienceAmount = experienceAmount;
    this.listEntity = listEntity;
  }

  public ExperienceAmount getExperienceAmount() {
    return experienceAmount;
  }

  public ListEntity<ExperienceAmounts.Record> getListEntity() {
    return listEntity;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The read side casts in this exact order, so swapping these two writes would cast each value
    // to the wrong type.
    dest.writeSerializable(this.experienceAmount);
    dest.writeSerializable(this.listEntity);
  }

  protected ExperienceAmountModel(Parcel in) {
    this.experienceAmount = (ExperienceAmount) in.readSerializable();
    this.listEntity = (ListEntity<ExperienceAmounts.Record>) in.readSerializable();
  }

  public static final Parcelable.Creator<ExperienceAmountModel> CREATOR = new Parcelable.Creator<ExperienceAmountModel>() {
    @Override
    public ExperienceAmountModel createFromParcel(Parcel source) {
      return new ExperienceAmountModel(source);
    }

    @Override
    public ExperienceAmountModel[] newArray(int size) {
      return new ExperienceAmountModel[size];
    }
  };
}
