/*
 * Describes one row of a repayment schedule: the period number, a due timestamp, this period's
 * principal and interest, the principal balance before and after payment, running totals paid, and
 * a pay-off amount. The class only stores what setters give it. It computes none of these values
 * and checks no relation between them. writeToParcel and the Parcel constructor handle the eleven
 * fields in the same order, and CREATOR invokes that constructor when Android rebuilds the object.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.math.BigDecimal;

/**
 * All money values are BigDecimal, passed through the parcel as serialized objects so a null
 * amount and its scale come back unchanged.
 */
public class LoanRepayScheduleModel extends Model<LoanRepayScheduleModel> {
        /**
        * 偿还本金后剩余本金
        */
       private BigDecimal principalBalanceAfterPayment;
       /**
        * 偿还本金前剩余本金
        */
       private BigDecimal principalBalanceBeforePayment;
       /**
        * 本期偿还本金
        */
       private BigDecimal toPrincipal;
       /**
        * 第几期
        */
       private int stage;
       /**
        * 每期还款金额
        */
       private BigDecimal monthlyPayment;
       /**
        * 已偿还本金
        */
       private BigDecimal totalPrincipalPaid;
       /**
        * 本期偿还利息
        */
       private BigDecimal toInterest;
       /**
        * 已偿还金额
        */
       private BigDecimal totalAmountPaid;
       /**
        * 已偿还利息
        */
       private BigDecimal totalInterestPaid;
       /**
        * 还款日期
        *时间戳
        */
       private long dueDate;

    /**
     * 提前结清需要还款的金额
     */
    private BigDecimal payOffAmount;

    /**
     * Accessors are plain field reads and writes. No rounding or scaling is applied, so an amount
     * set as 100.50 returns as 100.50.
     */
    public BigDecimal getPrincipalBalanceAfterPayment() {
        return principalBalanceAfterPayment;
    }

    public void setPrincipalBalanceAfterPayment(BigDecimal principalBalanceAfterPayment) {
        this.principalBalanceAfterPayment = principalBalanceAfterPayment;
    }

    public BigDecimal getPrincipalBalanceBeforePayment() {
        return principalBalanceBeforePayment;
    }

    public void setPrincipalBalanceBeforePayment(BigDecimal principalBalanceBeforePayment) {
        this.principalBalanceBeforePayment = principalBalanceBeforePayment;
    }

    public BigDecimal getToPrincipal() {
        return toPrincipal;
    }

    public void setToPrincipal(BigDecimal toPrincipal) {
        this.toPrincipal = toPrincipal;
    }

    /**
     * stage is a primitive int, so a row that was never given a stage reports 0.
     */
    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public BigDecimal getMonthlyPayment() {
        return monthlyPayment;
    }

    public void setMonthlyPayment(BigDecimal monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public BigDecimal getTotalPrincipalPaid() {
        return totalPrincipalPaid;
    }

    public void setTotalPrincipalPaid(BigDecimal totalPrincipalPaid) {
        this.totalPrincipalPaid = totalPrincipalPaid;
    }

    public BigDecimal getToInterest() {
        return toInterest;
    }

    public void setToInterest(BigDecimal toInterest) {
        this.toInterest = toInterest;
    }

    public BigDecimal getTotalAmountPaid() {
        return totalAmountPaid;
    }

    public void setTotalAmountPaid(BigDecimal totalAmountPaid) {
        this.totalAmountPaid = totalAmountPaid;
    }

    public BigDecimal getTotalInterestPaid() {
        return totalInterestPaid;
    }

    public void setTotalInterestPaid(BigDecimal totalInterestPaid) {
        this.totalInterestPaid = totalInterestPaid;
    }

    /**
     * payOffAmount is the last field written and read in the parcel.
     */
    public BigDecimal getPayOffAmount() {
        return payOffAmount;
    }

    public void setPayOffAmount(BigDecimal payOffAmount) {
        this.payOffAmount = payOffAmount;
    }

    /**
     * dueDate is a primitive long, so an unset row reports 0.
     */
    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, and the Parcel constructor reads it back in the same
        // sequence. Moving or adding a field in only one place makes every later value come from
        // the wrong bytes.
        dest.writeSerializable(this.principalBalanceAfterPayment);
        dest.writeSerializable(this.principalBalanceBeforePayment);
        dest.writeSerializable(this.toPrincipal);
        // stage and dueDate use raw writeInt and writeLong and cannot be null, unlike the
        // serialized BigDecimal fields around them.
        dest.writeInt(this.stage);
        dest.writeSerializable(this.monthlyPayment);
        dest.writeSerializable(this.totalPrincipalPaid);
        dest.writeSerializable(this.toInterest);
        dest.writeSerializable(this.totalAmountPaid);
        dest.writeSerializable(this.totalInterestPaid);
        dest.writeLong(this.dueDate);
        dest.writeSerializable(this.payOffAmount);
    }

    /**
     * Leaves every BigDecimal null and stage and dueDate at 0.
     */
    public LoanRepayScheduleModel() {
    }

    /**
     * Mirrors writeToParcel field for field; each readSerializable result is cast to BigDecimal,
     * and a null written value stays null.
     */
    protected LoanRepayScheduleModel(Parcel in) {
        this.principalBalanceAfterPayment = (BigDecimal) in.readSerializable();
        this.principalBalanceBeforePayment = (BigDecimal) in.readSerializable();
        this.toPrincipal = (BigDecimal) in.readSerializable();
        this.stage = in.readInt();
        this.monthlyPayment = (BigDecimal) in.readSerializable();
        this.totalPrincipalPaid = (BigDecimal) in.readSerializable();
        this.toInterest = (BigDecimal) in.readSerializable();
        this.totalAmountPaid = (BigDecimal) in.readSerializable();
        this.totalInterestPaid = (BigDecimal) in.readSerializable();
        this.dueDate = in.readLong();
        this.payOffAmount = (BigDecimal) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the flattened contents.
        return 0;
    }

    public static final Parcelable.Creator<LoanRepayScheduleModel> CREATOR = new Parcelable.Creator<LoanRepayScheduleModel>() {
        public LoanRepayScheduleModel createFromParcel(Parcel source) {
            return new LoanRepayScheduleModel(source);
        }

        public LoanRepayScheduleModel[] newArray(int size) {
            return new LoanRepayScheduleModel[size];
        }
    };
}
