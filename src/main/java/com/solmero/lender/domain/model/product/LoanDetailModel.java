/*
 * Bundles the full detail of one loan: the LoanDetailInfoModel summary, nested borrower, audit,
 * investment, finance, credit and note models, and two lists of repayment schedule and collection
 * log entries, each set and read through plain accessors. As a Parcelable it writes each nested
 * model with writeParcelable and each list with writeTypedList, and the protected Parcel
 * constructor reads them back in the same sequence. Each nested model's own field format therefore
 * sits inside this one, and a change to any of them changes the bytes read here.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;

import java.util.ArrayList;

public class LoanDetailModel extends Model<LoanDetailModel> {

    /**
     * 项目的简介信息
     */
    private LoanDetailInfoModel summary;

    /**
     * 项目借款人的信息
     */
    private LoanBorrowerModel borrowerInfo;

    /**
     * 项目的审核信息
     */
    private LoanAuditInfoModel auditInfo;

    /**
     * 用户对于该项目的投资总览
     */
    private LoanInvestsModel invests;
    /**
     * 借款项目的财务数据信息
     */
    private LoanFinanceInfoModel finance;
    /**
     * 借款项目的风险评估数据
     */
    private LoanCreditInfoModel credit;
    /**
     * 还款计划
     */
    private ArrayList<LoanRepayScheduleModel> paymentSchedules;
    /**
     * 催收记录
     */
    private ArrayList<LoanCollectionLogModel> collectionLogs;

    /**
     * 债权概览
     */
    private LoanNoteModel loanNote;

    public LoanDetailInfoModel getSummary() {
        return summary;
    }

    public void setSummary(LoanDetailInfoModel summary) {
        this.summary = summary;
    }

    public LoanBorrowerModel getBorrowerInfo() {
        return borrowerInfo;
    }

    public void setBorrowerInfo(LoanBorrowerModel borrowerInfo) {
        this.borrowerInfo = borrowerInfo;
    }

    public LoanAuditInfoModel getAuditInfo() {
        return auditInfo;
    }

    public void setAuditInfo(LoanAuditInfoModel auditInfo) {
        this.auditInfo = auditInfo;
    }

    public LoanInvestsModel getInvests() {
        return invests;
    }

    public void setInvests(LoanInvestsModel invests) {
        this.invests = invests;
    }

    public ArrayList<LoanRepayScheduleModel> getPaymentSchedules() {
        return paymentSchedules;
    }

    public void setPaymentSchedules(ArrayList<LoanRepayScheduleModel> paymentSchedules) {
        this.paymentSchedules = paymentSchedules;
    }

    public ArrayList<LoanCollectionLogModel> getCollectionLogs() {
        return collectionLogs;
    }

    public void setCollectionLogs(ArrayList<LoanCollectionLogModel> collectionLogs) {
        this.collectionLogs = collectionLogs;
    }

    public LoanNoteModel getLoanNote() {
        return loanNote;
    }

    public void setLoanNote(LoanNoteModel loanNote) {
        this.loanNote = loanNote;
    }

    public LoanFinanceInfoModel getFinance() {
        return finance;
    }

    public void setFinance(LoanFinanceInfoModel finance) {
        this.finance = finance;
    }

    public LoanCreditInfoModel getCredit() {
        return credit;
    }

    public void setCredit(LoanCreditInfoModel credit) {
        this.credit = credit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, which lets a null
        // part round-trip as null and is why the reader passes a class loader for each part.
        dest.writeParcelable(this.summary, flags);
        dest.writeParcelable(this.borrowerInfo, flags);
        dest.writeParcelable(this.auditInfo, flags);
        dest.writeParcelable(this.invests, flags);
        dest.writeParcelable(this.finance, flags);
        dest.writeParcelable(this.credit, flags);
        // writeTypedList writes a count and then each element's contents without class names, so
        // the reader must name the element type through its CREATOR. A null list is written as a
        // count of -1 and reads back as null.
        dest.writeTypedList(paymentSchedules);
        dest.writeTypedList(collectionLogs);
        dest.writeParcelable(this.loanNote, flags);
    }

    /**
     * All parts start as null, so callers of any getter must handle a missing summary, nested
     * model or list.
     */
    public LoanDetailModel() {
    }

    /**
     * Reads must follow the exact order of writeToParcel: six nested models, the two lists, then
     * loanNote. Swapping two lines hands one model's bytes to another model's reader.
     */
    protected LoanDetailModel(Parcel in) {
        this.summary = in.readParcelable(LoanDetailInfoModel.class.getClassLoader());
        this.borrowerInfo = in.readParcelable(LoanBorrowerModel.class.getClassLoader());
        this.auditInfo = in.readParcelable(LoanAuditInfoModel.class.getClassLoader());
        this.invests = in.readParcelable(LoanInvestsModel.class.getClassLoader());
        this.finance = in.readParcelable(LoanFinanceInfoModel.class.getClassLoader());
        this.credit = in.readParcelable(LoanCreditInfoModel.class.getClassLoader());
        // createTypedArrayList uses the element CREATOR for each entry and returns a new list, or
        // null when a null list was written.
        this.paymentSchedules = in.createTypedArrayList(LoanRepayScheduleModel.CREATOR);
        this.collectionLogs = in.createTypedArrayList(LoanCollectionLogModel.CREATOR);
        this.loanNote = in.readParcelable(LoanNoteModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds the object, and it
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<LoanDetailModel> CREATOR = new Parcelable.Creator<LoanDetailModel>() {
        @Override
        public LoanDetailModel createFromParcel(Parcel source) {
            return new LoanDetailModel(source);
        }

        @Override
        public LoanDetailModel[] newArray(int size) {
            return new LoanDetailModel[size];
        }
    };
}
