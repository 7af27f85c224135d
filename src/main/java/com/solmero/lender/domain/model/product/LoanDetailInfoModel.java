/*
 * Holds the summary of one loan listing as plain fields that are set and read through accessors,
 * and carries them between Android components as a Parcelable. writeToParcel writes every instance
 * field in a fixed sequence. The protected Parcel constructor, reached through CREATOR, reads them
 * back in exactly that sequence, so the two lists form one wire format and must change together.
 * Amounts and the guarantee type travel as Serializable objects, flags travel as single bytes, and
 * the nullable purpose flag travels as a tagged value. The only derived value is isZhonghHe, which
 * compares the guarantee company with a constant declared at the end of the class.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.domain.model.Model;
import com.solmero.lender.ui.model.enummap.GuaranteeTypeVo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LoanDetailInfoModel extends Model<LoanDetailInfoModel> {

    private long loanId;// id
    private int loanStatus;// 产品状态
    private String status; // 标的状态
    private String grade; // 评级 A+ AA A B ... ...
    private long startDate; // 发标日期
    /**
     * This is a boxed Boolean, so it has three states: true, false, and null when it was never
     * set. It keeps null through a parcel round trip because it is written with writeValue.
     */
    private Boolean purposeVerified; //借款用途是否通过校验 true 已验证 false 未验证
    private String loanTypeName; // 产品名称
    private double loanRate; // 利率
    private int durationInMonth; // 期限(月)
    private int durationInYear; //期限（年）
    /**
     * This is a ready-made display string kept apart from durationInMonth and durationInYear.
     * Nothing in this class derives it from them or keeps the three consistent.
     */
    private String durationInMonthLabel; // 页面上显示的期限 天标为天数 月标为月数
    private String maturityFull; // 还款日 YYYY-MM-DD
    /**
     * The money fields use BigDecimal and start as null until set. Callers doing arithmetic on
     * them must check for null first.
     */
    private BigDecimal amount; //发标额度
    /**
     * The field name starts with "is", so its accessors are isInFunding and setInFunding rather
     * than get/set pairs.
     */
    private boolean isInFunding; // 标的是否在投  true 在投中  false -> 满标
    private double fundingPercentage;// 已投金额 比例

    private BigDecimal loanUnfundedAmount; // 未满标标的可投金额
    private long expirationDate; // 能过预期发标时间和流标时间判断
    private String subType; // 必传字段 BUSINESS CHANNEL
    private String subTypeName; // 标的类型名
    private String loanDescCode; // 标的副标题
    private String borrowerDescription; // 标的信息 已授权借款人公告
    private boolean guaranteed; // 是否 true 显示担保详情
    private boolean collateralized;
    private boolean cashGuaranteed;// 是否 true显示抵押详情
    private boolean transferable;// 是否 true 显示随时可转的icon
    private String repaymentMethod; //到期还款 分期还款
    private long submissionDate; // 申请日期
    /**
     * loanPaidTerms and loanTotalTerms are independent ints. No setter checks that paid stays
     * within total or that either is non-negative.
     */
    private int loanPaidTerms; // 已还期数
    private int loanTotalTerms; // 总期数
    private String classification; // 标的类型

    private String secondRepaymentSource; // 二次还款来源
    private BigDecimal remainLoanAmount; // 待还本金
    private String purposeText;// 借款用途
    private String collateral; // 抵押品
    /**
     * writeToParcel passes this field to writeSerializable, so GuaranteeTypeVo must implement
     * Serializable for the class to compile. Renaming or restructuring that type can break reading
     * parcels written before the change.
     */
    private GuaranteeTypeVo guaranteeType; //担保方式
    private boolean isJYB;
    private String preGuaranteeWay; // 前置担保方式
    private String preGuarantSubject; // 前置担保主体
    private long fundingDeadline; // 最终截标时间
    private String loanDescText; // 借款描述
    private String guarantorStatusText;
    private String classificationText;
    private boolean joinProtectionPlan; // 参与保障计划 true 参与保障计划
    /**
     * The list is stored by reference in both directions, so a caller that changes the list it
     * passed in or got back changes this model too.
     */
    private ArrayList<String> incomingSource; // 收入来源
    private String guaranteeCompany; //担保公司

    public ArrayList<String> getIncomingSource() {
        return incomingSource;
    }

    public void setIncomingSource(ArrayList<String> incomingSource) {
        this.incomingSource = incomingSource;
    }

    public String getPreGuaranteeWay() {
        return preGuaranteeWay;
    }

    public void setPreGuaranteeWay(String preGuaranteeWay) {
        this.preGuaranteeWay = preGuaranteeWay;
    }

    public String getPreGuarantSubject() {
        return preGuarantSubject;
    }

    public void setPreGuarantSubject(String preGuarantSubject) {
        this.preGuarantSubject = preGuarantSubject;
    }

    public boolean isJYB() {
        return isJYB;
    }

    public void setJYB(boolean JYB) {
        isJYB = JYB;
    }

    public String getGuaranteeCompany() {
        return guaranteeCompany;
    }

    public void setGuaranteeCompany(String guaranteeCompany) {
        this.guaranteeCompany = guaranteeCompany;
    }

    /**
     * 是否是中和担保
     *
     * @return 是否是中和担保
     */
    public boolean isZhonghHe() {
        // equals is called on the constant, not the field, so a null guaranteeCompany yields false
        // instead of throwing. For example, "ZHONGHE_GUARANTOR" gives true, and
        // "zhonghe_guarantor" gives false because String.equals is case-sensitive.
        return ZHONGHE_GUARANTOR.equals(guaranteeCompany);
    }

    public GuaranteeTypeVo getGuaranteeType() {
        return guaranteeType;
    }

    public void setGuaranteeType(GuaranteeTypeVo guaranteeType) {
        this.guaranteeType = guaranteeType;
    }

    public String getCollateral() {
        return collateral;
    }

    public void setCollateral(String collateral) {
        this.collateral = collateral;
    }

    public String getPurposeText() {
        return purposeText;
    }

    public void setPurposeText(String purposeText) {
        this.purposeText = purposeText;
    }

    public BigDecimal getRemainLoanAmount() {
        return remainLoanAmount;
    }

    public void setRemainLoanAmount(BigDecimal remainLoanAmount) {
        this.remainLoanAmount = remainLoanAmount;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getSecondRepaymentSource() {
        return secondRepaymentSource;
    }

    public void setSecondRepaymentSource(String secondRepaymentSource) {
        this.secondRepaymentSource = secondRepaymentSource;
    }

    /**
     * Every field starts at the Java default: 0 for numbers, false for flags, and null for
     * strings, BigDecimal amounts, the Boolean, the enum-like type and the list.
     */
    public LoanDetailInfoModel() {

    }

    public long getLoanId() {
        return loanId;
    }

    public void setLoanId(long loanId) {
        this.loanId = loanId;
    }

    public int getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(int loanStatus) {
        this.loanStatus = loanStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getLoanTypeName() {
        return loanTypeName;
    }

    public void setLoanTypeName(String loanTypeName) {
        this.loanTypeName = loanTypeName;
    }

    public double getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(double loanRate) {
        this.loanRate = loanRate;
    }

    public int getDurationInMonth() {
        return durationInMonth;
    }

    public void setDurationInMonth(int durationInMonth) {
        this.durationInMonth = durationInMonth;
    }

    public int getDurationInYear() {
        return durationInYear;
    }

    public void setDurationInYear(int durationInYear) {
        this.durationInYear = durationInYear;
    }

    public String getDurationInMonthLabel() {
        return durationInMonthLabel;
    }

    public void setDurationInMonthLabel(String durationInMonthLabel) {
        this.durationInMonthLabel = durationInMonthLabel;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public boolean isInFunding() {
        return isInFunding;
    }

    public void setInFunding(boolean inFunding) {
        isInFunding = inFunding;
    }

    public double getFundingPercentage() {
        return fundingPercentage;
    }

    public void setFundingPercentage(double fundingPercentage) {
        this.fundingPercentage = fundingPercentage;
    }

    public BigDecimal getLoanUnfundedAmount() {
        return loanUnfundedAmount;
    }

    public void setLoanUnfundedAmount(BigDecimal loanUnfundedAmount) {
        this.loanUnfundedAmount = loanUnfundedAmount;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public String getLoanDescCode() {
        return loanDescCode;
    }

    public void setLoanDescCode(String loanDescCode) {
        this.loanDescCode = loanDescCode;
    }

    public String getBorrowerDescription() {
        return borrowerDescription;
    }

    public void setBorrowerDescription(String borrowerDescription) {
        this.borrowerDescription = borrowerDescription;
    }

    public boolean isGuaranteed() {
        return guaranteed;
    }

    public void setGuaranteed(boolean guaranteed) {
        this.guaranteed = guaranteed;
    }

    public boolean isCollateralized() {
        return collateralized;
    }

    public void setCollateralized(boolean collateralized) {
        this.collateralized = collateralized;
    }

    public boolean isCashGuaranteed() {
        return cashGuaranteed;
    }

    public void setCashGuaranteed(boolean cashGuaranteed) {
        this.cashGuaranteed = cashGuaranteed;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public void setTransferable(boolean transferable) {
        this.transferable = transferable;
    }

    public String getRepaymentMethod() {
        return repaymentMethod;
    }

    public void setRepaymentMethod(String repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
    }

    public long getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(long submissionDate) {
        this.submissionDate = submissionDate;
    }

    public int getLoanPaidTerms() {
        return loanPaidTerms;
    }

    public void setLoanPaidTerms(int loanPaidTerms) {
        this.loanPaidTerms = loanPaidTerms;
    }

    public int getLoanTotalTerms() {
        return loanTotalTerms;
    }

    public void setLoanTotalTerms(int loanTotalTerms) {
        this.loanTotalTerms = loanTotalTerms;
    }

    public void setMaturityFull(String maturityFull) {
        this.maturityFull = maturityFull;
    }

    public String getMaturityFull() {
        return maturityFull;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * This returns the boxed value. Assigning a null result to a primitive boolean or using it
     * directly in an if throws NullPointerException, so callers should test for null first.
     */
    public Boolean isPurposeVerified() {
        return purposeVerified;
    }

    public void setPurposeVerified(Boolean purposeVerified) {
        this.purposeVerified = purposeVerified;
    }

    public long getFundingDeadline() {
        return fundingDeadline;
    }

    public void setFundingDeadline(long fundingDeadline) {
        this.fundingDeadline = fundingDeadline;
    }

    public String getLoanDescText() {
        return loanDescText;
    }

    public void setLoanDescText(String loanDescText) {
        this.loanDescText = loanDescText;
    }

    public boolean isJoinProtectionPlan() {
        return joinProtectionPlan;
    }

    public void setJoinProtectionPlan(boolean joinProtectionPlan) {
        this.joinProtectionPlan = joinProtectionPlan;
    }

    public String getGuarantorStatusText() {
        return guarantorStatusText;
    }

    public void setGuarantorStatusText(String guarantorStatusText) {
        this.guarantorStatusText = guarantorStatusText;
    }

    public String getClassificationText() {
        return classificationText;
    }

    public void setClassificationText(String classificationText) {
        this.classificationText = classificationText;
    }

    /**
     * Each write here pairs with the read at the same position in the Parcel constructor. Parcel
     * stores no field names, so inserting, removing or reordering a line here without the same
     * change there shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.loanId);
        dest.writeInt(this.loanStatus);
        dest.writeString(this.status);
        dest.writeString(this.grade);
        dest.writeLong(this.startDate);
        // writeValue writes a type tag before the value, which lets null round-trip. That is why
        // the reader must use readValue and cast back to Boolean.
        dest.writeValue(this.purposeVerified);
        dest.writeString(this.loanTypeName);
        dest.writeDouble(this.loanRate);
        dest.writeInt(this.durationInMonth);
        dest.writeInt(this.durationInYear);
        dest.writeString(this.durationInMonthLabel);
        dest.writeString(this.maturityFull);
        // writeSerializable writes a marker for null and otherwise the serialized object, so a
        // null amount reads back as null and a set one reads back as an equal BigDecimal.
        dest.writeSerializable(this.amount);
        // Each boolean takes one byte, 1 for true and 0 for false. The reader treats any nonzero
        // byte as true.
        dest.writeByte(isInFunding ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.fundingPercentage);
        dest.writeSerializable(this.loanUnfundedAmount);
        dest.writeLong(this.expirationDate);
        dest.writeString(this.subType);
        dest.writeString(this.subTypeName);
        dest.writeString(this.loanDescCode);
        dest.writeString(this.borrowerDescription);
        dest.writeByte(guaranteed ? (byte) 1 : (byte) 0);
        dest.writeByte(collateralized ? (byte) 1 : (byte) 0);
        dest.writeByte(cashGuaranteed ? (byte) 1 : (byte) 0);
        dest.writeByte(transferable ? (byte) 1 : (byte) 0);
        dest.writeString(this.repaymentMethod);
        dest.writeLong(this.submissionDate);
        dest.writeInt(this.loanPaidTerms);
        dest.writeInt(this.loanTotalTerms);
        dest.writeString(this.classification);
        dest.writeString(this.secondRepaymentSource);
        dest.writeSerializable(this.remainLoanAmount);
        dest.writeString(this.purposeText);
        dest.writeString(this.collateral);
        dest.writeSerializable(this.guaranteeType);
        dest.writeByte(this.isJYB ? (byte) 1 : (byte) 0);
        dest.writeString(this.preGuaranteeWay);
        dest.writeString(this.preGuarantSubject);
        dest.writeLong(this.fundingDeadline);
        dest.writeString(this.loanDescText);
        dest.writeString(this.guarantorStatusText);
        dest.writeString(this.classificationText);
        dest.writeByte(this.joinProtectionPlan ? (byte) 1 : (byte) 0);
        // writeStringList writes a negative count for a null list, which createStringArrayList
        // turns back into null. An empty list stays empty and is not turned into null.
        dest.writeStringList(this.incomingSource);
        // guaranteeCompany is the last entry. A new field is simplest to add by appending it here
        // and at the end of the constructor in the same form.
        dest.writeString(this.guaranteeCompany);
    }

    /**
     * CREATOR reaches this constructor while the Parcel's read position sits at the start of this
     * object's data. It must consume exactly what writeToParcel wrote; a type mismatch such as
     * readInt for a written long misreads every later field or throws.
     */
    protected LoanDetailInfoModel(Parcel in) {
        this.loanId = in.readLong();
        this.loanStatus = in.readInt();
        this.status = in.readString();
        this.grade = in.readString();
        this.startDate = in.readLong();
        // The Boolean class loader is passed so readValue can resolve the tagged value. The cast
        // restores the declared type, and null stays null.
        this.purposeVerified = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.loanTypeName = in.readString();
        this.loanRate = in.readDouble();
        this.durationInMonth = in.readInt();
        this.durationInYear = in.readInt();
        this.durationInMonthLabel = in.readString();
        this.maturityFull = in.readString();
        // readSerializable returns Object, so each BigDecimal and the GuaranteeTypeVo field is
        // cast back. A cast here that differs from the written type throws ClassCastException.
        this.amount = (BigDecimal) in.readSerializable();
        this.isInFunding = in.readByte() != 0;
        this.fundingPercentage = in.readDouble();
        this.loanUnfundedAmount = (BigDecimal) in.readSerializable();
        this.expirationDate = in.readLong();
        this.subType = in.readString();
        this.subTypeName = in.readString();
        this.loanDescCode = in.readString();
        this.borrowerDescription = in.readString();
        this.guaranteed = in.readByte() != 0;
        this.collateralized = in.readByte() != 0;
        this.cashGuaranteed = in.readByte() != 0;
        this.transferable = in.readByte() != 0;
        this.repaymentMethod = in.readString();
        this.submissionDate = in.readLong();
        this.loanPaidTerms = in.readInt();
        this.loanTotalTerms = in.readInt();
        this.classification = in.readString();
        this.secondRepaymentSource = in.readString();
        this.remainLoanAmount = (BigDecimal) in.readSerializable();
        this.purposeText = in.readString();
        this.collateral = in.readString();
        this.guaranteeType = (GuaranteeTypeVo) in.readSerializable();
        this.isJYB = in.readByte() != 0;
        this.preGuaranteeWay = in.readString();
        this.preGuarantSubject = in.readString();
        this.fundingDeadline = in.readLong();
        this.loanDescText = in.readString();
        this.guarantorStatusText = in.readString();
        this.classificationText = in.readString();
        this.joinProtectionPlan = in.readByte() != 0;
        // createStringArrayList builds a new ArrayList, so the restored object never shares a list
        // with the one that was written.
        this.incomingSource = in.createStringArrayList();
        this.guaranteeCompany = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the flattened contents.
        return 0;
    }

    /**
     * Android looks up a public static field named exactly CREATOR to rebuild the object from a
     * Parcel. Renaming it stops unparcelling from finding it.
     */
    public static final Parcelable.Creator<LoanDetailInfoModel> CREATOR = new Parcelable
            .Creator<LoanDetailInfoModel>() {
        @Override
        public LoanDetailInfoModel createFromParcel(Parcel source) {
            return new LoanDetailInfoModel(source);
        }

        @Override
        public LoanDetailInfoModel[] newArray(int size) {
            // The returned array has the requested length, and every slot is null until the
            // framework fills it.
            return new LoanDetailInfoModel[size];
        }
    };

    /**
     * These codes are plain strings, so compare them with equals. == on a string read from a
     * Parcel or from parsed data compares references and can be false for equal text.
     */
    public static final String TYPE_ENTERPRISE = "ENTERPRISE"; // 企业借款人
    public static final String TYPE_PERSONAL = "PERSONAL"; // 个人借款人
    public static final String TYPE_UNKNOWN = "UNKNOWN"; // 未知
    /**
     * These two values match the choices listed in the comment on the subType field.
     */
    public static final String SUB_TYPE_BUSINESS = "BUSINESS";
    public static final String SUB_TYPE_CHANNEL = "CHANNEL";
    /**
     * This is the exact value isZhonghHe looks for in guaranteeCompany.
     */
    public static final String ZHONGHE_GUARANTOR = "ZHONGHE_GUARANTOR"; // 中和担保
}
