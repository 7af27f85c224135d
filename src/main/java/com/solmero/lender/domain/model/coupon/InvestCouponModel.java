/*
 * Carries one coupon's data: its identity, type, validity dates, plan limits, amount bounds, rate,
 * deduction and whether it suits the amount being invested. Plain getters and setters read and
 * replace the fields, and the list getters return the stored list itself, so a caller's edits show
 * up here. The class is Parcelable: writeToParcel lays the fields out in a fixed order and the
 * Parcel constructor reads them back in that same order. Adding, removing or moving one field
 * therefore means changing both together.
 */
package com.solmero.lender.domain.model.coupon;

import com.solmero.lender.data.entity.invest.CouponEntity;
import com.solmero.lender.data.entity.invest.CouponType;
import com.solmero.lender.domain.model.Model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InvestCouponModel extends Model<InvestCouponModel> {

  //region Properties

  private String actorId;

  /**
   * Starts as TYPE_NONE, but the constructor and the setter accept null, and a null type survives
   * parcelling as null rather than falling back to TYPE_NONE.
   */
  private CouponType type = CouponType.TYPE_NONE;

  private long couponId;

  private String couponName;

  private int couponIdStatus;

  private long startDate;

  private long endDate;

  private int activityId;

  /**
   * Boxed, so it can be null as well as a day count; writeValue keeps that difference across a
   * Parcel.
   */
  private Integer expiryInDays;

  private List<Long> limitPlanIds;

  private BigDecimal floatAmountHighBoundary;

  private BigDecimal floatAmountLowBoundary;

  private double rate;

  private int period;

  private BigDecimal deductAmount;

  /**
   * 起投金额
   */
  private BigDecimal investMinimumAmount;

  private List<String> limitPlanNames;

  /**
   * Kept separate from currentSuitable; the two flags are set independently and nothing here
   * derives one from the other.
   */
  private boolean suitable;

  /**
   * 是否适用于当前出借金额
   */
  private boolean currentSuitable;

  /**
   * Suitable的出借金额
   */
  private BigDecimal investAmount;

  /**
   * 限制投资的产品信息
   */
  private ArrayList<CouponEntity.LimitTransferInfo> limitTransferInfos;

  /**
   * Sets only type and currentSuitable. Every other field keeps its default, so the numbers are
   * zero and the BigDecimal, String and list fields are null.
   */
  public InvestCouponModel(CouponType type, boolean currentSuitable) {
    this.type = type;
    this.currentSuitable = currentSuitable;
  }

  public InvestCouponModel() {
  }

  public String getActorId() {
    return actorId;
  }

  public void setActorId(String actorId) {
    this.actorId = actorId;
  }

  public CouponType getType() {
    return type;
  }

  public void setType(CouponType type) {
    this.type = type;
  }

  public long getCouponId() {
    return couponId;
  }

  public void setCouponId(long couponId) {
    this.couponId = couponId;
  }

  public String getCouponName() {
    return couponName;
  }

  public void setCouponName(String couponName) {
    this.couponName = couponName;
  }

  public int getCouponIdStatus() {
    return couponIdStatus;
  }

  public void setCouponIdStatus(int couponIdStatus) {
    this.couponIdStatus = couponIdStatus;
  }

  public long getStartDate() {
    return startDate;
  }

  public void setStartDate(long startDate) {
    this.startDate = startDate;
  }

  public long getEndDate() {
    return endDate;
  }

  public void setEndDate(long endDate) {
    this.endDate = endDate;
  }

  public int getActivityId() {
    return activityId;
  }

  public void setActivityId(int activityId) {
    this.activityId = activityId;
  }

  public Integer getExpiryInDays() {
    return expiryInDays;
  }

  public void setExpiryInDays(Integer expiryInDays) {
    this.expiryInDays = expiryInDays;
  }

  public List<Long> getLimitPlanIds() {
    return limitPlanIds;
  }

  public void setLimitPlanIds(List<Long> limitPlanIds) {
    this.limitPlanIds = limitPlanIds;
  }

  public BigDecimal getFloatAmountHighBoundary() {
    return floatAmountHighBoundary;
  }

  public void setFloatAmountHighBoundary(BigDecimal floatAmountHighBoundary) {
    this.floatAmountHighBoundary = floatAmountHighBoundary;
  }

  public BigDecimal getFloatAmountLowBoundary() {
    return floatAmountLowBoundary;
  }

  public void setFloatAmountLowBoundary(BigDecimal floatAmountLowBoundary) {
    this.floatAmountLowBoundary = floatAmountLowBoundary;
  }

  public double getRate() {
    return rate;
  }

  public void setRate(double rate) {
    this.rate = rate;
  }

  public int getPeriod() {
    return period;
  }

  public void setPeriod(int period) {
    this.period = period;
  }

  public BigDecimal getDeductAmount() {
    return deductAmount;
  }

  public void setDeductAmount(BigDecimal deductAmount) {
    this.deductAmount = deductAmount;
  }

  public BigDecimal getInvestMinimumAmount() {
    return investMinimumAmount;
  }

  public void setInvestMinimumAmount(BigDecimal investMinimumAmount) {
    this.investMinimumAmount = investMinimumAmount;
  }

  public List<String> getLimitPlanNames() {
    return limitPlanNames;
  }

  public void setLimitPlanNames(List<String> limitPlanNames) {
    this.limitPlanNames = limitPlanNames;
  }

  public boolean isSuitable() {
    return suitable;
  }

  public void setSuitable(boolean suitable) {
    this.suitable = suitable;
  }

  /**
   * 是否适用于当前金额
   */
  public boolean isCurrentSuitable() {
    return currentSuitable;
  }

  /**
   * 设置CurrentSuitable
   */
  public void setCurrentSuitable(boolean currentSuitable) {
    this.currentSuitable = currentSuitable;
  }

  public BigDecimal getInvestAmount() {
    return investAmount;
  }

  public void setInvestAmount(BigDecimal investAmount) {
    this.investAmount = investAmount;
  }

  public ArrayList<CouponEntity.LimitTransferInfo> getLimitTransferInfos() {
    return limitTransferInfos;
  }

  public void setLimitTransferInfos(ArrayList<CouponEntity.LimitTransferInfo> limitTransferInfos) {
    this.limitTransferInfos = limitTransferInfos;
  }

  //endregion

  //region Parcelable

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel dest, int flags) {
    dest.writeString(this.actorId);
    // The enum travels as its ordinal, with -1 standing for null. Reading maps the number back
    // through CouponType.values(), so reordering the CouponType constants would change what an
    // existing parcel decodes to; for example, ordinal 2 decodes to whichever constant is third at
    // read time.
    dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    dest.writeLong(this.couponId);
    dest.writeString(this.couponName);
    dest.writeInt(this.couponIdStatus);
    dest.writeLong(this.startDate);
    dest.writeLong(this.endDate);
    dest.writeInt(this.activityId);
    dest.writeValue(this.expiryInDays);
    // writeList tags each element with its type, so the values come back as Long.
    dest.writeList(this.limitPlanIds);
    dest.writeSerializable(this.floatAmountHighBoundary);
    dest.writeSerializable(this.floatAmountLowBoundary);
    dest.writeDouble(this.rate);
    dest.writeInt(this.period);
    dest.writeSerializable(this.deductAmount);
    dest.writeSerializable(this.investMinimumAmount);
    dest.writeStringList(this.limitPlanNames);
    // Each boolean is stored as one byte, 1 for true, and is read back as true for any non-zero
    // byte.
    dest.writeByte(this.suitable ? (byte) 1 : (byte) 0);
    dest.writeByte(this.currentSuitable ? (byte) 1 : (byte) 0);
    dest.writeSerializable(this.investAmount);
    dest.writeList(this.limitTransferInfos);
  }

  protected InvestCouponModel(android.os.Parcel in) {
    this.actorId = in.readString();
    int tmpType = in.readInt();
    // An ordinal outside the range of CouponType.values() throws ArrayIndexOutOfBoundsException
    // here.
    this.type = tmpType == -1 ? null : CouponType.values()[tmpType];
    this.couponId = in.readLong();
    this.couponName = in.readString();
    this.couponIdStatus = in.readInt();
    this.startDate = in.readLong();
    this.endDate = in.readLong();
    this.activityId = in.readInt();
    // Null is kept after unparcelling, because the value is written with a type tag.
    this.expiryInDays = (Integer) in.readValue(Integer.class.getClassLoader());
    // readList only appends to the list it is given, so a fresh ArrayList is needed first. A list
    // written as null has no elements to append and comes back empty instead of null.
    this.limitPlanIds = new ArrayList<Long>();
    in.readList(this.limitPlanIds, Long.class.getClassLoader());
    this.floatAmountHighBoundary = (BigDecimal) in.readSerializable();
    this.floatAmountLowBoundary = (BigDecimal) in.readSerializable();
    this.rate = in.readDouble();
    this.period = in.readInt();
    this.deductAmount = (BigDecimal) in.readSerializable();
    this.investMinimumAmount = (BigDecimal) in.readSerializable();
    // Unlike the two readList fields, createStringArrayList returns null when null was written, so
    // limitPlanNames keeps its null.
    this.limitPlanNames = in.createStringArrayList();
    this.suitable = in.readByte() != 0;
    this.currentSuitable = in.readByte() != 0;
    this.investAmount = (BigDecimal) in.readSerializable();
    // Same pattern as limitPlanIds: the list is rebuilt as a new ArrayList and filled using the
    // class loader of LimitTransferInfo, so its elements can be recreated.
    this.limitTransferInfos = new ArrayList<>();
    in.readList(limitTransferInfos, CouponEntity.LimitTransferInfo.class.getClassLoader());
  }

  /**
   * CREATOR hands each Parcel to the protected constructor; newArray only allocates the array,
   * leaving every slot null.
   */
  public static final android.os.Parcelable.Creator<InvestCouponModel> CREATOR =
      new android.os.Parcelable.Creator<InvestCouponModel>() {
        @Override
        public InvestCouponModel createFromParcel(android.os.Parcel source) {
          return new InvestCouponModel(source);
        }

        @Override
        public InvestCouponModel[] newArray(int size) {
          return new InvestCouponModel[size];
        }
      };

  //endregion
}
