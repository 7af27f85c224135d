/*
 * Describes one loan note. It covers purchase details (investment, date, order and loan ids), loan
 * status, length and payment progress, plus the trade-listing side: price-percentage bounds, fee,
 * outstanding principal, accrued interest, sale price, listing time, expiry and trade status. All
 * values are primitives or strings set through plain setters, so an unset number reads 0 and an
 * unset flag reads false. writeToParcel and the Parcel constructor handle the twenty-two instance
 * fields in one fixed order, and CREATOR feeds that constructor when Android rebuilds the object.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

public class LoanNoteModel extends Model<LoanNoteModel> {
    /**
     * Public constant holding a tradeStatus text for callers to compare against; this class itself
     * never reads it.
     */
    public static final String TRADE_STATUS_ON_SALE = "出售中";
    /**
     * The three percentages are set independently; nothing here ties minPricePct, maxPricePct or
     * feePct to one another or to salePrice.
     */
    private double minPricePct;
    private double feePct;
    private double maxPricePct;
    private int expireDays;
    /**
     * investment and investmentDate are raw longs; this class applies no unit or date conversion
     * to them.
     */
    private long investment;
    private long investmentDate;
    private long loanId;
    /**
     * String fields may be null, and writeString and readString carry null through the parcel
     * unchanged.
     */
    private String loanStatus;
    private String name;
    private long orderId;
    /**
     * Primitive counters, so a note built with the no-arg constructor reports 0 until set.
     */
    private int remainingPaymentsCount;
    private String paymentStatusText;
    private int loanLength;


    /**
     * Trade
     */
    private double outstandingPrincipal;
    private double remainingAccruedInterest;
    /**
     * tradeId is parcelled right after remainingAccruedInterest and before the tradeOwner byte.
     */
    private long tradeId;
    private boolean tradeOwner;
    /**
     * 挂单剩余时间
     */
    private long listingTimeLeft;
    /**
     * 卖出金额
     */
    private double salePrice;
    /**
     * 过期时间
     */
    private long expirationTime;
    /**
     * 交易状态
     */
    private String tradeStatus;

    /**
     * true可买
     */
    private boolean tradeable;

    /**
     * Leaves numbers at 0, booleans false and strings null.
     */
    public LoanNoteModel() {
    }

    public double getMinPricePct() {
        return minPricePct;
    }

    public void setMinPricePct(double minPricePct) {
        this.minPricePct = minPricePct;
    }

    public double getFeePct() {
        return feePct;
    }

    public void setFeePct(double feePct) {
        this.feePct = feePct;
    }

    public double getMaxPricePct() {
        return maxPricePct;
    }

    public void setMaxPricePct(double maxPricePct) {
        this.maxPricePct = maxPricePct;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public long getInvestment() {
        return investment;
    }

    public void setInvestment(long investment) {
        this.investment = investment;
    }

    public long getInvestmentDate() {
        return investmentDate;
    }

    public void setInvestmentDate(long investmentDate) {
        this.investmentDate = investmentDate;
    }

    public long getLoanId() {
        return loanId;
    }

    public void setLoanId(long loanId) {
        this.loanId = loanId;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getRemainingPaymentsCount() {
        return remainingPaymentsCount;
    }

    public void setRemainingPaymentsCount(int remainingPaymentsCount) {
        this.remainingPaymentsCount = remainingPaymentsCount;
    }

    public String getPaymentStatusText() {
        return paymentStatusText;
    }

    public void setPaymentStatusText(String paymentStatusText) {
        this.paymentStatusText = paymentStatusText;
    }

    public int getLoanLength() {
        return loanLength;
    }

    public void setLoanLength(int loanLength) {
        this.loanLength = loanLength;
    }

    public double getOutstandingPrincipal() {
        return outstandingPrincipal;
    }

    public void setOutstandingPrincipal(double outstandingPrincipal) {
        this.outstandingPrincipal = outstandingPrincipal;
    }

    public double getRemainingAccruedInterest() {
        return remainingAccruedInterest;
    }

    public void setRemainingAccruedInterest(double remainingAccruedInterest) {
        this.remainingAccruedInterest = remainingAccruedInterest;
    }

    public long getTradeId() {
        return tradeId;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    /**
     * Boolean getters use the is- prefix, unlike the get- accessors of the other fields.
     */
    public boolean isTradeOwner() {
        return tradeOwner;
    }

    public void setTradeOwner(boolean tradeOwner) {
        this.tradeOwner = tradeOwner;
    }

    public long getListingTimeLeft() {
        return listingTimeLeft;
    }

    public void setListingTimeLeft(long listingTimeLeft) {
        this.listingTimeLeft = listingTimeLeft;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public boolean isTradeable() {
        return tradeable;
    }

    public void setTradeable(boolean tradeable) {
        this.tradeable = tradeable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel constructor reads the same fields in the same
        // sequence with the same primitive widths, so a field added, dropped or moved here must
        // change there too, or every later value is read from the wrong bytes.
        dest.writeDouble(this.minPricePct);
        dest.writeDouble(this.feePct);
        dest.writeDouble(this.maxPricePct);
        dest.writeInt(this.expireDays);
        dest.writeLong(this.investment);
        dest.writeLong(this.investmentDate);
        dest.writeLong(this.loanId);
        dest.writeString(this.loanStatus);
        dest.writeString(this.name);
        dest.writeLong(this.orderId);
        dest.writeInt(this.remainingPaymentsCount);
        dest.writeString(this.paymentStatusText);
        dest.writeInt(this.loanLength);
        dest.writeDouble(this.outstandingPrincipal);
        dest.writeDouble(this.remainingAccruedInterest);
        dest.writeLong(this.tradeId);
        // The boolean is written as one byte, 1 for true and 0 for false, which the constructor
        // turns back into a boolean.
        dest.writeByte(this.tradeOwner ? (byte) 1 : (byte) 0);
        dest.writeLong(this.listingTimeLeft);
        dest.writeDouble(this.salePrice);
        dest.writeLong(this.expirationTime);
        // tradeStatus and the final tradeable byte are the last two entries; new fields would
        // follow them in both methods.
        dest.writeString(this.tradeStatus);
        dest.writeByte(this.tradeable ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel field for field.
     */
    protected LoanNoteModel(Parcel in) {
        this.minPricePct = in.readDouble();
        this.feePct = in.readDouble();
        this.maxPricePct = in.readDouble();
        this.expireDays = in.readInt();
        this.investment = in.readLong();
        this.investmentDate = in.readLong();
        this.loanId = in.readLong();
        this.loanStatus = in.readString();
        this.name = in.readString();
        this.orderId = in.readLong();
        this.remainingPaymentsCount = in.readInt();
        this.paymentStatusText = in.readString();
        this.loanLength = in.readInt();
        this.outstandingPrincipal = in.readDouble();
        this.remainingAccruedInterest = in.readDouble();
        this.tradeId = in.readLong();
        // Any non-zero byte reads as true. For example, true is written as 1, and 1 != 0 gives
        // true again.
        this.tradeOwner = in.readByte() != 0;
        this.listingTimeLeft = in.readLong();
        this.salePrice = in.readDouble();
        this.expirationTime = in.readLong();
        this.tradeStatus = in.readString();
        this.tradeable = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the flattened contents.
        return 0;
    }

    /**
     * Android locates this through the public static field named CREATOR. newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator<LoanNoteModel> CREATOR = new Parcelable.Creator<LoanNoteModel>() {
        @Override
        public LoanNoteModel createFromParcel(Parcel source) {
            return new LoanNoteModel(source);
        }

        @Override
        public LoanNoteModel[] newArray(int size) {
            return new LoanNoteModel[size];
        }
    };
}
