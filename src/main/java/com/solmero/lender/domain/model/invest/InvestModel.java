/*
 * Carries investment amounts, a coupon list, and trade, mapping and transfer values in private
 * fields with getters and setters, and copies them to and from an Android Parcel. The amount
 * setters normalize their input into BigDecimal. writeToParcel and the Parcel constructor must
 * visit the fields in one identical sequence, because a Parcel holds values only by position and
 * carries no field names. CREATOR is the hook the platform calls to rebuild an instance from a
 * Parcel.
 */
package com.solmero.lender.domain.model.invest;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.domain.model.Model;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;

import java.math.BigDecimal;
import java.util.ArrayList;

public class InvestModel extends Model<InvestModel> {

	private int validCouponsSum;
	/**
	 * These four BigDecimal amounts stay null until their setters run; after a setter runs they
	 * are never null, because the first three setters turn null into zero.
	 */
	private BigDecimal openAmount;
	private BigDecimal waitingAmount;
	private BigDecimal minInvestAmount;
	private BigDecimal maxInvestAmount;
    private String planType;
	private String planName;
	private long waitingListId;
	private String revCalculateTime;
	private InvestCouponModel couponEntity;
	private ArrayList<InvestCouponModel> coupons;
	private String nameOfReturn;
	private int possibleDisperseLoanNum;

    private long tradeId;
	private double tradeAmount;
    private String mappingType;
    private int riskType;

    private double transferAmount;
	private boolean transferringPlan;
    private boolean isPlanFirstInvest;

    private boolean isTransferring;

	public int getValidCouponsSum() {
		return validCouponsSum;
	}
	public BigDecimal getOpenAmount() {
		return openAmount;
	}
	public BigDecimal getWaitingAmount() {
		return waitingAmount;
	}
	public BigDecimal getMinInvestAmount() {
		return minInvestAmount;
	}
	public BigDecimal getMaxInvestAmount() {
		return maxInvestAmount;
	}

	public void setValidCouponsSum(int validCouponsSum) {
		this.validCouponsSum = validCouponsSum;
	}
	/**
	 * Starts from zero and adds the argument, so null gives 0 and any other value keeps its own
	 * scale: 0 (scale 0) plus 12.50 (scale 2) is 12.50.
	 */
	public void setOpenAmount(BigDecimal openAmount) {
		this.openAmount = BigDecimal.ZERO;
		if (openAmount != null) {
			this.openAmount = this.openAmount.add(openAmount);
		}
	}
	/**
	 * Same null-to-zero rule as setOpenAmount.
	 */
	public void setWaitingAmount(BigDecimal waitingAmount) {
		this.waitingAmount = BigDecimal.ZERO;
		if (waitingAmount != null) {
			this.waitingAmount = this.waitingAmount.add(waitingAmount);
		}
	}
	public void setMinInvestAmount(BigDecimal minInvestAmount) {
		this.minInvestAmount = BigDecimal.ZERO;
		if (minInvestAmount != null) {
			this.minInvestAmount = this.minInvestAmount.add(minInvestAmount);
		}
	}
	/**
	 * Goes through String.valueOf, so the BigDecimal takes the double's short decimal text. For
	 * example, 0.1 stays 0.1 rather than becoming the long binary expansion that new
	 * BigDecimal(0.1) gives, and 5000 arrives as 5000.0 with scale 1.
	 */
	public void setMaxInvestAmount(double maxInvestAmount) {
		this.maxInvestAmount = new BigDecimal(String.valueOf(maxInvestAmount));
	}

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public long getWaitingListId() {
		return waitingListId;
	}

	public void setWaitingListId(long waitingListId) {
		this.waitingListId = waitingListId;
	}


	public String getRevCalculateTime() {
		return revCalculateTime;
	}

	public void setRevCalculateTime(String revCalculateTime) {
		this.revCalculateTime = revCalculateTime;
	}

	public InvestCouponModel getCouponEntity() {
		return couponEntity;
	}

	public void setCouponEntity(InvestCouponModel couponEntity) {
		this.couponEntity = couponEntity;
	}

	public ArrayList<InvestCouponModel> getCoupons() {
		return coupons;
	}

	public void setCoupons(ArrayList<InvestCouponModel> entities) {
		// When CollectionUtils.isNotEmpty reports false, the field gets a fresh empty list instead
		// of the argument. Otherwise the caller's own list is kept, not a copy, so later changes
		// to that list show through getCoupons.
		coupons = !CollectionUtils.isNotEmpty(entities) ? new ArrayList<>() : entities;
	}

	public String getNameOfReturn() {
		return nameOfReturn;
	}

	public void setNameOfReturn(String nameOfReturn) {
		this.nameOfReturn = nameOfReturn;
	}
	
	public int getPossibleDisperseLoanNum() {
		return possibleDisperseLoanNum;
	}

	public void setPossibleDisperseLoanNum(int possibleDisperseLoanNum) {
		this.possibleDisperseLoanNum = possibleDisperseLoanNum;
	}

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

	public double getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(double tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

    public String getMappingType() {
        return mappingType;
    }

    public void setMappingType(String mappingType) {
        this.mappingType = mappingType;
    }


	/**
	 * Putting the constant first makes a null mappingType give false here and in isMapping, so
	 * both methods can be false at once.
	 */
	public boolean isMappingCompleted(){
        return "NEW_TYPE".equals(mappingType);
    }
    public boolean isMapping(){
        return "IN_PROGRESS".equals(mappingType);
    }

    /**
     * isTransferring and transferringPlan are two separate flags, each with its own setter and its
     * own Parcel slot.
     */
    public boolean isTransferring() {
        return isTransferring;
    }

    public void setTransferring(boolean transferring) {
        isTransferring = transferring;
    }

    public int getRiskType() {
        return riskType;
    }

    public void setRiskType(int riskType) {
        this.riskType = riskType;
    }

	public boolean isTransferringPlan() {
		return transferringPlan;
	}

	public void setTransferringPlan(boolean b) {
		this.transferringPlan = b;
	}

    public boolean isPlanFirstInvest() {
        return isPlanFirstInvest;
    }

    public void setPlanFirstInvest(boolean isPlanFirstInvest) {
        this.isPlanFirstInvest = isPlanFirstInvest;
    }

	public double getTransferAmount() {
		return transferAmount;
	}

	public void setTransferAmount(double transferAmount) {
		this.transferAmount = transferAmount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Moving, adding or removing a write without the matching read in the Parcel constructor
	 * shifts every later value into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.validCouponsSum);
		// BigDecimal is not Parcelable, so the amounts go through Java serialization and come back
		// as new instances that are cast to BigDecimal.
		dest.writeSerializable(this.openAmount);
		dest.writeSerializable(this.waitingAmount);
		dest.writeSerializable(this.minInvestAmount);
		dest.writeSerializable(this.maxInvestAmount);
        dest.writeString(this.planType);
		dest.writeString(this.planName);
		dest.writeLong(this.waitingListId);
		dest.writeString(this.revCalculateTime);
		dest.writeString(this.nameOfReturn);
		dest.writeParcelable(this.couponEntity, flags);
		dest.writeList(this.coupons);
		dest.writeInt(this.riskType);
		dest.writeInt(this.possibleDisperseLoanNum);
		// Each boolean travels as one byte, 1 or 0, and the constructor treats any nonzero byte as
		// true.
		dest.writeByte(this.isTransferring ? (byte) 1 : (byte) 0);
		dest.writeLong(this.tradeId);
		dest.writeDouble(this.tradeAmount);
        dest.writeString(this.mappingType);
		dest.writeByte(this.transferringPlan ? (byte) 1 : (byte) 0);
		dest.writeDouble(this.transferAmount);
        dest.writeByte(this.isPlanFirstInvest ? (byte) 1 : (byte) 0);
	}

	public InvestModel() {
	}

	/**
	 * Reached through CREATOR, and it expects a Parcel produced by writeToParcel with the same
	 * field sequence.
	 */
	protected InvestModel(Parcel in) {
		this.validCouponsSum = in.readInt();
		this.openAmount = (BigDecimal) in.readSerializable();
		this.waitingAmount = (BigDecimal) in.readSerializable();
		this.minInvestAmount = (BigDecimal) in.readSerializable();
		this.maxInvestAmount = (BigDecimal) in.readSerializable();
        this.planType = in.readString();
		this.planName = in.readString();
		this.waitingListId = in.readLong();
		this.revCalculateTime = in.readString();
		this.nameOfReturn = in.readString();
		this.couponEntity = in.readParcelable(InvestCouponModel.class.getClassLoader());
		// readList appends into the list it is given, so the list is created first; as a result, a
		// model whose coupons field was null is restored with an empty list.
		this.coupons = new ArrayList<InvestCouponModel>();
		in.readList(this.coupons, InvestCouponModel.class.getClassLoader());
        this.riskType = in.readInt();
		this.possibleDisperseLoanNum = in.readInt();
		this.isTransferring = in.readByte() != 0;
		this.tradeId = in.readLong();
		this.tradeAmount = in.readDouble();
        this.mappingType = in.readString();
		this.transferringPlan = in.readByte() != 0;
		this.transferAmount = in.readDouble();
        this.isPlanFirstInvest = in.readByte() != 0;
	}

	/**
	 * The platform looks up this static field by name to rebuild instances from a Parcel and to
	 * allocate arrays of them.
	 */
	public static final Parcelable.Creator<InvestModel> CREATOR = new Parcelable.Creator<InvestModel>() {
		@Override
		public InvestModel createFromParcel(Parcel source) {
			return new InvestModel(source);
		}

		@Override
		public InvestModel[] newArray(int size) {
			return new InvestModel[size];
		}
	};

}
