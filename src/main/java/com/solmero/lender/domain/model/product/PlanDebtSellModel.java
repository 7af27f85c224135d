/*
 * Holds the values a debt-sale screen works with for one plan: amounts, a fee rate, holding days,
 * a trade id, display texts, counts, two flags and two DebtSellQiansudiEntity objects labelled
 * plan A and plan B. Callers fill it through the no-argument constructor and the setters, and read
 * it back through the getters. No method computes or checks a value. To cross Android component
 * boundaries, writeToParcel flattens all twenty fields in a fixed order, and CREATOR rebuilds an
 * instance through the Parcel constructor, which reads them back in that same order.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.DebtSellQiansudiEntity;
import com.solmero.lender.domain.model.Model;

public class PlanDebtSellModel extends Model<PlanDebtSellModel> {
    /**
     * 计划总金额
     */
    private double totalAmount;
    /**
     * 是否支持部分出让
     */
    private boolean isPartialTradeable;
    /**
     * 可出让金额
     */
    private double transferableAmount;
    /**
     * Written with writeString and read with readString, so a null name survives a Parcel round
     * trip as null.
     */
    private String planName;
    /**
     * 转让费率
     */
    private double feeRate;
    /**
     * 最低转让额度
     */
    private double minTransferAmount;
    /**
     * 建议持有天数
     */
    private long adviseHoldingDays;
    /**
     * 已持有天数
     */
    private long holdingDays;
    /**
     * 不可转让的份额
     */
    private double nonTransferableAmount;
    /**
     * 交易ID
     */
    private long tradeId;
    /**
     * 转让费说明
     */
    private String transferFeeDescription;
    /**
     * 是否启用跳转到转让列表
     */
    private boolean enableGotoTransferList;
    /**
     * 转让页面提示信息
     */
    private String transferPageTips;
    /**
     * 当前投资包含的债权数量
     */
    private int investmentsCount;
    /**
     * The four fields below have no description. In the Parcel they follow investmentsCount in
     * declaration order, as int, double, int and double.
     */
    private int loansNum;
    private double freeTransferPrincipal;
    private int lowestMappingTotals;
    private double percentageOfAmount;
    /**
     * 方案A
     */
    private DebtSellQiansudiEntity planAQiansudiEntity;
    /**
     * 方案B
     */
    private DebtSellQiansudiEntity planBQiansudiEntity;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTransferableAmount() {
        return transferableAmount;
    }

    public void setTransferableAmount(double transferableAmount) {
        this.transferableAmount = transferableAmount;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public double getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(double feeRate) {
        this.feeRate = feeRate;
    }

    public int getLoansNum() {
        return loansNum;
    }

    public void setLoansNum(int loansNum) {
        this.loansNum = loansNum;
    }

    public double getFreeTransferPrincipal() {
        return freeTransferPrincipal;
    }

    public void setFreeTransferPrincipal(double freeTransferPrincipal) {
        this.freeTransferPrincipal = freeTransferPrincipal;
    }

    public int getLowestMappingTotals() {
        return lowestMappingTotals;
    }

    public void setLowestMappingTotals(int lowestMappingTotals) {
        this.lowestMappingTotals = lowestMappingTotals;
    }

    public double getPercentageOfAmount() {
        return percentageOfAmount;
    }

    public void setPercentageOfAmount(double percentageOfAmount) {
        this.percentageOfAmount = percentageOfAmount;
    }

    public double getMinTransferAmount() {
        return minTransferAmount;
    }

    public void setMinTransferAmount(double minTransferAmount) {
        this.minTransferAmount = minTransferAmount;
    }

    public long getAdviseHoldingDays() {
        return adviseHoldingDays;
    }

    public void setAdviseHoldingDays(long adviseHoldingDays) {
        this.adviseHoldingDays = adviseHoldingDays;
    }

    public long getHoldingDays() {
        return holdingDays;
    }

    public void setHoldingDays(long holdingDays) {
        this.holdingDays = holdingDays;
    }

    public DebtSellQiansudiEntity getPlanAQiansudiEntity() {
        return planAQiansudiEntity;
    }

    public void setPlanAQiansudiEntity(DebtSellQiansudiEntity planAQiansudiEntity) {
        this.planAQiansudiEntity = planAQiansudiEntity;
    }

    public DebtSellQiansudiEntity getPlanBQiansudiEntity() {
        return planBQiansudiEntity;
    }

    public void setPlanBQiansudiEntity(DebtSellQiansudiEntity planBQiansudiEntity) {
        this.planBQiansudiEntity = planBQiansudiEntity;
    }

    public double getNonTransferableAmount() {
        return nonTransferableAmount;
    }

    public void setNonTransferableAmount(double nonTransferableAmount) {
        this.nonTransferableAmount = nonTransferableAmount;
    }

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    /**
     * The accessors use the bean property name partialTradeable, while the field keeps the is
     * prefix.
     */
    public boolean isPartialTradeable() {
        return isPartialTradeable;
    }

    public void setPartialTradeable(boolean partialTradeable) {
        isPartialTradeable = partialTradeable;
    }

    public String getTransferFeeDescription() {
        return transferFeeDescription;
    }

    public void setTransferFeeDescription(String transferFeeDescription) {
        this.transferFeeDescription = transferFeeDescription;
    }

    public boolean isEnableGotoTransferList() {
        return enableGotoTransferList;
    }

    public void setEnableGotoTransferList(boolean enableGotoTransferList) {
        this.enableGotoTransferList = enableGotoTransferList;
    }

    public String getTransferPageTips() {
        return transferPageTips;
    }

    public void setTransferPageTips(String transferPageTips) {
        this.transferPageTips = transferPageTips;
    }

    public int getInvestmentsCount() {
        return investmentsCount;
    }

    public void setInvestmentsCount(int investmentsCount) {
        this.investmentsCount = investmentsCount;
    }

    /**
     * Starts with every number at 0, every flag false, and every string and plan entity null until
     * a setter runs.
     */
    public PlanDebtSellModel() {
    }


    /**
     * Android reads this public static CREATOR field to rebuild instances. createFromParcel hands
     * the whole Parcel to the protected constructor, and newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<PlanDebtSellModel> CREATOR = new Parcelable.Creator<PlanDebtSellModel>() {
        @Override
        public PlanDebtSellModel createFromParcel(Parcel source) {
            return new PlanDebtSellModel(source);
        }

        @Override
        public PlanDebtSellModel[] newArray(int size) {
            return new PlanDebtSellModel[size];
        }
    };

    /**
     * The write order is the wire format. The Parcel constructor must read the same types in the
     * same sequence. Adding, removing or reordering a field means changing both methods together;
     * otherwise every later value is read from the wrong position. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.totalAmount);
        // Each boolean takes one byte: 1 for true, 0 for false.
        dest.writeByte(this.isPartialTradeable ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.transferableAmount);
        dest.writeString(this.planName);
        dest.writeDouble(this.feeRate);
        dest.writeDouble(this.minTransferAmount);
        dest.writeLong(this.adviseHoldingDays);
        dest.writeLong(this.holdingDays);
        dest.writeDouble(this.nonTransferableAmount);
        dest.writeLong(this.tradeId);
        dest.writeString(this.transferFeeDescription);
        dest.writeByte(this.enableGotoTransferList ? (byte) 1 : (byte) 0);
        dest.writeString(this.transferPageTips);
        dest.writeInt(this.investmentsCount);
        dest.writeInt(this.loansNum);
        dest.writeDouble(this.freeTransferPrincipal);
        dest.writeInt(this.lowestMappingTotals);
        dest.writeDouble(this.percentageOfAmount);
        dest.writeSerializable(this.planAQiansudiEntity);
        dest.writeSerializable(this.planBQiansudiEntity);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. The first double
     * becomes totalAmount and the byte after it becomes isPartialTradeable. Swapping two doubles
     * in only one method would silently exchange their values rather than raise an error.
     */
    protected PlanDebtSellModel(Parcel in) {
        this.totalAmount = in.readDouble();
        this.isPartialTradeable = in.readByte() != 0;
        this.transferableAmount = in.readDouble();
        this.planName = in.readString();
        this.feeRate = in.readDouble();
        this.minTransferAmount = in.readDouble();
        this.adviseHoldingDays = in.readLong();
        this.holdingDays = in.readLong();
        this.nonTransferableAmount = in.readDouble();
        this.tradeId = in.readLong();
        this.transferFeeDescription = in.readString();
        this.enableGotoTransferList = in.readByte() != 0;
        this.transferPageTips = in.readString();
        this.investmentsCount = in.readInt();
        this.loansNum = in.readInt();
        this.freeTransferPrincipal = in.readDouble();
        this.lowestMappingTotals = in.readInt();
        this.percentageOfAmount = in.readDouble();
        // readSerializable returns a Serializable, so the result is cast. If an object of another
        // class sits in this slot, the cast throws ClassCastException.
        this.planAQiansudiEntity = (DebtSellQiansudiEntity) in.readSerializable();
        this.planBQiansudiEntity = (DebtSellQiansudiEntity) in.readSerializable();
    }

    /**
     * Returns 0 because no field is a file descriptor, the only special content Parcelable flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
