/*
 * Holds a loan's financial summary: debt and delinquency amounts and counts, a delinquency date
 * string, two status strings, and overdue account counts. Callers fill it through setters and read
 * it through getters, and it can be flattened to an Android Parcel. writeToParcel and the Parcel
 * constructor must visit the same thirteen fields in the same order with matching types, and
 * CREATOR calls that constructor when the platform rebuilds an instance. Every field is a boxed or
 * reference type, so any of them may be null, and the parcel code carries that null through.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.math.BigDecimal;

public class LoanFinanceInfoModel extends Model<LoanFinanceInfoModel> {

    /**
     * BigDecimal amounts go through writeSerializable and readSerializable, which keep a null
     * value and the exact scale, so 1200.50 comes back as 1200.50 and not 1200.5.
     */
    private BigDecimal allDeptAmt;

    /**
     * Integer rather than int, so a count that was never set stays null instead of reading as 0;
     * writeValue and readValue carry that null through the parcel.
     */
    private Integer delinquentNumInSolmero;

    /**
     * Stored as the raw string it was set with; nothing here parses it or checks its format.
     */
    private String delinquentDateInSolmero;

    private BigDecimal delinquentTotalAmountInSolmero;

    private BigDecimal otherLoanPlatformAmt;

    private Integer otherLoanPlatformNum;

    /**
     * Free-form status strings: this class accepts and returns any value, including null, which
     * writeString preserves.
     */
    private String operationStatus;
    private String payAbilityStatus;

    private Integer delinquent180Num;

    private BigDecimal delinquent180Amt;

    private Integer delinquent180AccountNum;

    /**
     * Both overdue counts are boxed Integers and are parcelled last, after the three delinquent180
     * fields.
     */
    private Integer overdueAccountCount;
    private Integer overdueAccountCountMoreThan90Days;

    public Integer getOverdueAccountCount() {
        return overdueAccountCount;
    }

    public void setOverdueAccountCount(Integer overdueAccountCount) {
        this.overdueAccountCount = overdueAccountCount;
    }

    public Integer getOverdueAccountCountMoreThan90Days() {
        return overdueAccountCountMoreThan90Days;
    }

    public void setOverdueAccountCountMoreThan90Days(Integer overdueAccountCountMoreThan90Days) {
        this.overdueAccountCountMoreThan90Days = overdueAccountCountMoreThan90Days;
    }

    public Integer getDelinquent180Num() {
        return delinquent180Num;
    }

    public void setDelinquent180Num(Integer delinquent180Num) {
        this.delinquent180Num = delinquent180Num;
    }

    public BigDecimal getDelinquent180Amt() {
        return delinquent180Amt;
    }

    public void setDelinquent180Amt(BigDecimal delinquent180Amt) {
        this.delinquent180Amt = delinquent180Amt;
    }

    public Integer getDelinquent180AccountNum() {
        return delinquent180AccountNum;
    }

    public void setDelinquent180AccountNum(Integer delinquent180AccountNum) {
        this.delinquent180AccountNum = delinquent180AccountNum;
    }

    public Integer getDelinquentNumInSolmero() {
        return delinquentNumInSolmero;
    }

    public void setDelinquentNumInSolmero(Integer delinquentNumInSolmero) {
        this.delinquentNumInSolmero = delinquentNumInSolmero;
    }

    public String getDelinquentDateInSolmero() {
        return delinquentDateInSolmero;
    }

    public void setDelinquentDateInSolmero(String delinquentDateInSolmero) {
        this.delinquentDateInSolmero = delinquentDateInSolmero;
    }

    public BigDecimal getDelinquentTotalAmountInSolmero() {
        return delinquentTotalAmountInSolmero;
    }

    public void setDelinquentTotalAmountInSolmero(BigDecimal delinquentTotalAmountInSolmero) {
        this.delinquentTotalAmountInSolmero = delinquentTotalAmountInSolmero;
    }

    public BigDecimal getOtherLoanPlatformAmt() {
        return otherLoanPlatformAmt;
    }

    public void setOtherLoanPlatformAmt(BigDecimal otherLoanPlatformAmt) {
        this.otherLoanPlatformAmt = otherLoanPlatformAmt;
    }

    public Integer getOtherLoanPlatformNum() {
        return otherLoanPlatformNum;
    }

    public void setOtherLoanPlatformNum(Integer otherLoanPlatformNum) {
        this.otherLoanPlatformNum = otherLoanPlatformNum;
    }

    public BigDecimal getAllDeptAmt() {
        return allDeptAmt;
    }

    public void setAllDeptAmt(BigDecimal allDeptAmt) {
        this.allDeptAmt = allDeptAmt;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getPayAbilityStatus() {
        return payAbilityStatus;
    }

    public void setPayAbilityStatus(String payAbilityStatus) {
        this.payAbilityStatus = payAbilityStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, and the Parcel constructor reads back in the same
        // sequence. Any added, removed or moved field must change both places together. Otherwise
        // each later read takes bytes meant for another field, and it either yields wrong values
        // or throws on a type mismatch.
        dest.writeSerializable(this.allDeptAmt);
        // writeValue writes a type tag before the int, which is how a null Integer is told apart
        // from 0 on the way back.
        dest.writeValue(this.delinquentNumInSolmero);
        dest.writeString(this.delinquentDateInSolmero);
        dest.writeSerializable(this.delinquentTotalAmountInSolmero);
        dest.writeSerializable(this.otherLoanPlatformAmt);
        dest.writeValue(this.otherLoanPlatformNum);
        dest.writeString(this.operationStatus);
        dest.writeString(this.payAbilityStatus);
        dest.writeValue(this.delinquent180Num);
        dest.writeSerializable(this.delinquent180Amt);
        dest.writeValue(this.delinquent180AccountNum);
        dest.writeValue(this.overdueAccountCount);
        dest.writeValue(this.overdueAccountCountMoreThan90Days);
    }

    /**
     * Leaves all thirteen fields null until setters fill them.
     */
    public LoanFinanceInfoModel() {
    }

    /**
     * Must mirror writeToParcel field for field. Integer's class loader is enough for readValue
     * because each tag written here names a boxed Integer or null.
     */
    protected LoanFinanceInfoModel(Parcel in) {
        this.allDeptAmt = (BigDecimal) in.readSerializable();
        this.delinquentNumInSolmero = (Integer) in.readValue(Integer.class.getClassLoader());
        this.delinquentDateInSolmero = in.readString();
        this.delinquentTotalAmountInSolmero = (BigDecimal) in.readSerializable();
        this.otherLoanPlatformAmt = (BigDecimal) in.readSerializable();
        this.otherLoanPlatformNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.operationStatus = in.readString();
        this.payAbilityStatus = in.readString();
        this.delinquent180Num = (Integer) in.readValue(Integer.class.getClassLoader());
        this.delinquent180Amt = (BigDecimal) in.readSerializable();
        this.delinquent180AccountNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.overdueAccountCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.overdueAccountCountMoreThan90Days = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means the flattened contents hold no file descriptors.
        return 0;
    }

    /**
     * Android finds this by the exact public static field name CREATOR. newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<LoanFinanceInfoModel> CREATOR = new Parcelable.Creator<LoanFinanceInfoModel>() {
        @Override
        public LoanFinanceInfoModel createFromParcel(Parcel source) {
            return new LoanFinanceInfoModel(source);
        }

        @Override
        public LoanFinanceInfoModel[] newArray(int size) {
            return new LoanFinanceInfoModel[size];
        }
    };
}
