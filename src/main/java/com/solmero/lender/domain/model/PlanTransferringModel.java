/*
 * Holds the state of a transfer: whether mapping has completed, whether a transfer is running, its
 * trade id and its amount. Only the mapping flag is fixed at construction. The other three fields
 * start as false and zero and are filled in by the setters.
 */
package com.solmero.lender.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanTransferringModel extends Model<PlanTransferringModel> {
  private boolean isMappingCompleted;
  private boolean isTransferring;
  private long tradeId;
  private double transferringAmount;

  public PlanTransferringModel(boolean isMappingCompleted) {
    this.isMappingCompleted = isMappingCompleted;
  }

  public void setTransferring(boolean transferring) {
    isTransferring = transferring;
  }

  public void setTradeId(long tradeId) {
    this.tradeId = tradeId;
  }

  public void setTransferringAmount(double transferringAmount) {
    this.transferringAmount = transferringAmount;
  }

  public boolean isTransferring() {
    return isTransferring;
  }

  public boolean isMappingCompleted() {
    return isMappingCompleted;
  }

  public long getTradeId() {
    return tradeId;
  }

  public double getTransferringAmount() {
    return transferringAmount;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Each flag is stored as one byte, 1 for true and 0 for false, and is read back as true for
    // any non-zero byte.
    dest.writeByte(this.isMappingCompleted ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isTransferring ? (byte) 1 : (byte) 0);
    dest.writeLong(this.tradeId);
    dest.writeDouble(this.transferringAmount);
  }

  /**
   * Reads the fields in the same order writeToParcel wrote them, so any change to one order must
   * be made to the other as well.
   */
  protected PlanTransferringModel(Parcel in) {
    this.isMappingCompleted = in.readByte() != 0;
    this.isTransferring = in.readByte() != 0;
    this.tradeId = in.readLong();
    this.transferringAmount = in.readDouble();
  }

  public static final Parcelable.Creator<PlanTransferringModel> CREATOR = new Parcelable.Creator<PlanTransferringModel>() {
    @Override public PlanTransferringModel createFromParcel(Parcel source) {
      return new PlanTransferringModel(source);
    }

    @Override public PlanTransferringModel[] newArray(int size) {
      return new PlanTransferringModel[size];
    }
  };
}
