/*
 * Carries the sell-related state shown at the bottom of a product detail page: scalar investment
 * values, a used coupon, two agreement entries and three mapped debt-sell entities. The
 * two-argument constructor copies every scalar field and the coupon from an InvestDetailContent,
 * then picks the entries titled "A" and "B" out of an agreement list. The three mapped entities
 * are filled only through their setters. writeToParcel and the Parcel constructor move every field
 * through an Android Parcel in one fixed order that both must keep identical, and CREATOR hands
 * that constructor to the framework when the model is passed between components.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.DebtSellQiansudiEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.MappedDebtSellConfigEntity;
import com.solmero.lender.data.entity.MappedDebtSellInfoEntity;
import com.solmero.lender.data.entity.MappedPlanDebtSellInfoEntity;
import com.solmero.lender.domain.model.Model;
import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.lender.v3.net.api_v2.content.UsedCoupon;

/**
 * 详情页底部出让计划相关model
 */

public class ProductSellModel extends Model<ProductSellModel> {

    //可售部分字段
    //已承诺债务本金
    private double committedAmount;
    //该债务当前持有天数
    private long holdingDays;
    //出借金额
    private double investment;
    //当前债务已收利息
    private double interestReceived;
    //投资时间
    private long investmentDate;
    //建议持有时长天数
    private long adviseHoldingDays;
    //是否可以部分转让
    private boolean partialTradeable;
    //是否有部分转让历史
    private boolean hasPartialTradeHistory;
    //投资状态
    private String status;
    //交易id
    private long tradeId;
    //最小转让金额
    private double minPartialTransferAmount;
    //是否可转让
    private boolean tradeable;
    //手续费率
    private double feeRate;
    //手续费金额
    private double feeAmount;
    //投资到期日
    private long investmentEndDate;
    //剩余时长
    private long leftholdingdays;
    //借款id
    private long loanId;
    //借款名称
    private String name;
    //是否正在使用加息券
    private boolean interestCouponInUse;
    //加息大小
    private double interestCouponInUseProfit;
    //投资利率
    private double rate;
    //借款期限
    private int period;
    //结息时间
    private long endDay;
    //当前计划最新的一次红包信息
    private UsedCoupon usedCoupon;
    //出让计划借款名称
    private String simpleName;

    //可售以下字段为销售协议
    private DebtSellQiansudiEntity planAQiansudiEntity;
    /**
     * Holds the copy of the list entry titled "B", as planAQiansudiEntity does for "A"; each stays
     * null when the list given to the building constructor has no entry with that title.
     */
    private DebtSellQiansudiEntity planBQiansudiEntity;
    //债权出让详情
    private MappedDebtSellInfoEntity mappedDebtSellInfoEntity;
    //债权出让配置项
    private MappedDebtSellConfigEntity mappedDebtSellConfigEntity;
    //出让计划详情
    private MappedPlanDebtSellInfoEntity mappedPlanDebtSellInfoEntity;

    /**
     * Leaves every number at zero, every flag false and every reference null; callers fill it
     * through the setters.
     */
    public ProductSellModel(){

    }

    public double getCommittedAmount() {
        return committedAmount;
    }

    public void setCommittedAmount(double committedAmount) {
        this.committedAmount = committedAmount;
    }

    public long getHoldingDays() {
        return holdingDays;
    }

    public void setHoldingDays(long holdingDays) {
        this.holdingDays = holdingDays;
    }

    public double getInvestment() {
        return investment;
    }

    public void setInvestment(double investment) {
        this.investment = investment;
    }

    public double getInterestReceived() {
        return interestReceived;
    }

    public void setInterestReceived(double interestReceived) {
        this.interestReceived = interestReceived;
    }

    public long getInvestmentDate() {
        return investmentDate;
    }

    public void setInvestmentDate(long investmentDate) {
        this.investmentDate = investmentDate;
    }

    public long getAdviseHoldingDays() {
        return adviseHoldingDays;
    }

    public void setAdviseHoldingDays(long adviseHoldingDays) {
        this.adviseHoldingDays = adviseHoldingDays;
    }

    public boolean isPartialTradeable() {
        return partialTradeable;
    }

    public void setPartialTradeable(boolean partialTradeable) {
        this.partialTradeable = partialTradeable;
    }

    public boolean isHasPartialTradeHistory() {
        return hasPartialTradeHistory;
    }

    public void setHasPartialTradeHistory(boolean hasPartialTradeHistory) {
        this.hasPartialTradeHistory = hasPartialTradeHistory;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    public double getMinPartialTransferAmount() {
        return minPartialTransferAmount;
    }

    public void setMinPartialTransferAmount(double minPartialTransferAmount) {
        this.minPartialTransferAmount = minPartialTransferAmount;
    }

    public boolean isTradeable() {
        return tradeable;
    }

    public void setTradeable(boolean tradeable) {
        this.tradeable = tradeable;
    }

    public double getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(double feeRate) {
        this.feeRate = feeRate;
    }

    public double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public long getInvestmentEndDate() {
        return investmentEndDate;
    }

    public void setInvestmentEndDate(long investmentEndDate) {
        this.investmentEndDate = investmentEndDate;
    }

    public long getLeftholdingdays() {
        return leftholdingdays;
    }

    public void setLeftholdingdays(long leftholdingdays) {
        this.leftholdingdays = leftholdingdays;
    }

    public long getLoanId() {
        return loanId;
    }

    public void setLoanId(long loanId) {
        this.loanId = loanId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isInterestCouponInUse() {
        return interestCouponInUse;
    }

    public void setInterestCouponInUse(boolean interestCouponInUse) {
        this.interestCouponInUse = interestCouponInUse;
    }

    public double getInterestCouponInUseProfit() {
        return interestCouponInUseProfit;
    }

    public void setInterestCouponInUseProfit(double interestCouponInUseProfit) {
        this.interestCouponInUseProfit = interestCouponInUseProfit;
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

    public long getEndDay() {
        return endDay;
    }

    public void setEndDay(long endDay) {
        this.endDay = endDay;
    }

    public UsedCoupon getUsedCoupon() {
        return usedCoupon;
    }

    public void setUsedCoupon(UsedCoupon usedCoupon) {
        this.usedCoupon = usedCoupon;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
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

    public MappedDebtSellInfoEntity getMappedDebtSellInfoEntity() {
        return mappedDebtSellInfoEntity;
    }

    public void setMappedDebtSellInfoEntity(MappedDebtSellInfoEntity mappedDebtSellInfoEntity) {
        this.mappedDebtSellInfoEntity = mappedDebtSellInfoEntity;
    }

    public MappedDebtSellConfigEntity getMappedDebtSellConfigEntity() {
        return mappedDebtSellConfigEntity;
    }

    public void setMappedDebtSellConfigEntity(
        MappedDebtSellConfigEntity mappedDebtSellConfigEntity) {
        this.mappedDebtSellConfigEntity = mappedDebtSellConfigEntity;
    }

    public MappedPlanDebtSellInfoEntity getMappedPlanDebtSellInfoEntity() {
        return mappedPlanDebtSellInfoEntity;
    }

    public void setMappedPlanDebtSellInfoEntity(
        MappedPlanDebtSellInfoEntity mappedPlanDebtSellInfoEntity) {
        this.mappedPlanDebtSellInfoEntity = mappedPlanDebtSellInfoEntity;
    }

    /**
     * Builds the model from server data; either argument may be null, in which case the part it
     * feeds keeps its default values, and the three mapped debt-sell entities are left null here
     * whatever is passed.
     */
    public ProductSellModel(InvestDetailContent detailContent,
        ListEntity<DebtSellQiansudiEntity> debtSellQiansudiEntityList) {
        // Copies each scalar field and the used coupon straight from the detail content with no
        // conversion or check, so a null detail leaves zeros, false flags and null strings.
        if (detailContent != null) {
            this.committedAmount = detailContent.getCommittedAmount();
            this.holdingDays = detailContent.getHoldingDays();
            this.investment = detailContent.getInvestment();
            this.interestReceived = detailContent.getInterestReceived();
            this.investmentDate = detailContent.getInvestmentDate();
            this.adviseHoldingDays = detailContent.getAdviseHoldingDays();
            this.partialTradeable = detailContent.isPartialTradeable();
            this.hasPartialTradeHistory = detailContent.isHasPartialTradeHistory();
            this.status = detailContent.getStatus();
            this.tradeId = detailContent.getTradeId();
            this.minPartialTransferAmount = detailContent.getMinPartialTransferAmount();
            this.tradeable = detailContent.isTradeable();
            this.feeRate = detailContent.getFeeRate();
            this.feeAmount = detailContent.getFeeAmount();
            this.investmentEndDate = detailContent.getInvestmentEndDate();
            this.leftholdingdays = detailContent.getLeftholdingdays();
            this.loanId = detailContent.getLoanId();
            this.name = detailContent.getName();
            this.interestCouponInUse = detailContent.isInterestCouponInUse();
            this.interestCouponInUseProfit = detailContent.getInterestCouponInUseProfit();
            this.rate = detailContent.getRate();
            this.period = detailContent.getPeriod();
            this.endDay = detailContent.getEndDay();
            this.usedCoupon = detailContent.getUsedCoupon();
            this.simpleName = detailContent.getSimpleName();
        }
        // The loop runs only when the wrapper exists and CollectionUtils reports its inner list as
        // non-empty, so a null wrapper or an empty list leaves both agreement fields null.
        if (debtSellQiansudiEntityList != null && CollectionUtils.isNotEmpty(
            debtSellQiansudiEntityList.getList())) {
            for (DebtSellQiansudiEntity detailDebtSellQiansudiEntity : debtSellQiansudiEntityList
                .getList()) {
                // Only entries titled exactly "A" or "B" are kept; a null or any other title fails
                // both equals calls and the entry is skipped. When two entries share a title the
                // later one overwrites the earlier, so for titles A, B, A the second A is the one
                // kept.
                if ("A".equals(detailDebtSellQiansudiEntity.getTitle()) || "B"
                    .equals(detailDebtSellQiansudiEntity.getTitle())) {
                    // Builds a new entity and copies only title, content, type and url into it, so
                    // the model holds its own instances rather than the list's elements.
                    DebtSellQiansudiEntity debtSellQiansudiEntity = new DebtSellQiansudiEntity();
                    debtSellQiansudiEntity.setTitle(detailDebtSellQiansudiEntity.getTitle());
                    debtSellQiansudiEntity.setContent(detailDebtSellQiansudiEntity.getContent());
                    debtSellQiansudiEntity.setType(detailDebtSellQiansudiEntity.getType());
                    debtSellQiansudiEntity.setUrl(detailDebtSellQiansudiEntity.getUrl());
                    // Routes the copy by the same title test, "A" to planAQiansudiEntity and "B"
                    // to planBQiansudiEntity; the outer test already admitted only these two
                    // titles, so one branch always matches.
                    if ("A".equals(detailDebtSellQiansudiEntity.getTitle())) {
                        this.planAQiansudiEntity = debtSellQiansudiEntity;
                    } else if ("B".equals(detailDebtSellQiansudiEntity.getTitle())) {
                        this.planBQiansudiEntity = debtSellQiansudiEntity;
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that differs from their declaration order: the mapped and
     * agreement entities come last, as info, config, A, B, plan info. The Parcel constructor reads
     * by position only, so any added, removed or reordered write needs the matching change there,
     * or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.committedAmount);
        dest.writeLong(this.holdingDays);
        dest.writeDouble(this.investment);
        dest.writeDouble(this.interestReceived);
        dest.writeLong(this.investmentDate);
        dest.writeLong(this.adviseHoldingDays);
        // Each boolean travels as one byte, 1 for true and 0 for false, and is read back with a
        // non-zero test.
        dest.writeByte(this.partialTradeable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPartialTradeHistory ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        dest.writeLong(this.tradeId);
        dest.writeDouble(this.minPartialTransferAmount);
        dest.writeByte(this.tradeable ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.feeRate);
        dest.writeDouble(this.feeAmount);
        dest.writeLong(this.investmentEndDate);
        dest.writeLong(this.leftholdingdays);
        dest.writeLong(this.loanId);
        dest.writeString(this.name);
        dest.writeByte(this.interestCouponInUse ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.interestCouponInUseProfit);
        dest.writeDouble(this.rate);
        dest.writeInt(this.period);
        dest.writeLong(this.endDay);
        // The coupon goes through Java serialization, so UsedCoupon must be Serializable; the
        // constructor casts the result back.
        dest.writeSerializable(this.usedCoupon);
        dest.writeString(this.simpleName);
        // Both mapped entities are written as Parcelables with the same flags; writeParcelable
        // records the class name, so a null entity is written too and read back as null.
        dest.writeParcelable(this.mappedDebtSellInfoEntity, flags);
        dest.writeParcelable(this.mappedDebtSellConfigEntity, flags);
        // The agreement copies are serialized like the coupon; a null left by the building
        // constructor is written and restored as null.
        dest.writeSerializable(this.planAQiansudiEntity);
        dest.writeSerializable(this.planBQiansudiEntity);
        // The plan debt-sell info goes through writeValue, which prefixes a type tag; readValue in
        // the constructor uses that tag with the class loader of MappedPlanDebtSellInfoEntity, and
        // the result is cast back.
        dest.writeValue(this.mappedPlanDebtSellInfoEntity);
    }

    /**
     * Restores a model written by writeToParcel, reading each value from the same position it was
     * written to.
     */
    protected ProductSellModel(Parcel in) {
        this.committedAmount = in.readDouble();
        this.holdingDays = in.readLong();
        this.investment = in.readDouble();
        this.interestReceived = in.readDouble();
        this.investmentDate = in.readLong();
        this.adviseHoldingDays = in.readLong();
        this.partialTradeable = in.readByte() != 0;
        this.hasPartialTradeHistory = in.readByte() != 0;
        this.status = in.readString();
        this.tradeId = in.readLong();
        this.minPartialTransferAmount = in.readDouble();
        this.tradeable = in.readByte() != 0;
        this.feeRate = in.readDouble();
        this.feeAmount = in.readDouble();
        this.investmentEndDate = in.readLong();
        this.leftholdingdays = in.readLong();
        this.loanId = in.readLong();
        this.name = in.readString();
        this.interestCouponInUse = in.readByte() != 0;
        this.interestCouponInUseProfit = in.readDouble();
        this.rate = in.readDouble();
        this.period = in.readInt();
        this.endDay = in.readLong();
        // The cast expects the serialized object to be a UsedCoupon; a null coupon comes back as
        // null and the cast passes.
        this.usedCoupon = (UsedCoupon) in.readSerializable();
        this.simpleName = in.readString();
        // Parcelable entities are read with the class loader of their own class so their CREATOR
        // can be found.
        this.mappedDebtSellInfoEntity = in
            .readParcelable(MappedDebtSellInfoEntity.class.getClassLoader());
        this.mappedDebtSellConfigEntity = in
            .readParcelable(MappedDebtSellConfigEntity.class.getClassLoader());
        // Read in the same A-then-B order they were written; swapping these two lines would
        // exchange the agreements.
        this.planAQiansudiEntity = (DebtSellQiansudiEntity) in.readSerializable();
        this.planBQiansudiEntity = (DebtSellQiansudiEntity) in.readSerializable();
        this.mappedPlanDebtSellInfoEntity = (MappedPlanDebtSellInfoEntity) in
            .readValue(MappedPlanDebtSellInfoEntity.class.getClassLoader());
    }

    /**
     * Lets the Android framework rebuild models from a Parcel and allocate typed arrays of them.
     */
    public static final Parcelable.Creator<ProductSellModel> CREATOR = new Parcelable.Creator<ProductSellModel>() {
        @Override
        public ProductSellModel createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the fields in write
            // order.
            return new ProductSellModel(source);
        }

        @Override
        public ProductSellModel[] newArray(int size) {
            return new ProductSellModel[size];
        }
    };
}
