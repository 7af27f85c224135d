/*
 * Describes a loan's borrower: names, personal and job details, assets, address, monthly income
 * and an employee flag. getMonthlyIncomeInterval maps the income onto one of five labels from a
 * string-array resource. writeToParcel writes the string fields, the income and the flag in a
 * fixed order that the Parcel constructor reads back in the same sequence; complainInfo and
 * loanRiskInfo are set only through their setters.
 */
package com.solmero.lender.domain.model.product;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.lender.data.entity.ProductComplainInfo;
import com.solmero.lender.domain.model.Model;

import solmero.com.R;

import java.math.BigDecimal;

public class LoanBorrowerModel extends Model<LoanBorrowerModel> {

    public static final Parcelable.Creator<LoanBorrowerModel> CREATOR = new Parcelable.Creator<LoanBorrowerModel>() {
        @Override
        public LoanBorrowerModel createFromParcel(Parcel source) {
            return new LoanBorrowerModel(source);
        }

        @Override
        public LoanBorrowerModel[] newArray(int size) {
            return new LoanBorrowerModel[size];
        }
    };
    // 投诉信息
    private ProductComplainInfo complainInfo;

    /**
     * Filled only through setLoanRiskInfo.
     */
    private LoanRiskInfo loanRiskInfo;
    // 用户名称
    private String username;
    // 共同债务人名称
    private String secondBorrowerName;
    // 性别
    private String genderLabel;
    // 年龄
    private String age;
    // 婚姻状况
    private String maritalStatus;
    // 工作年限
    private String jobTimeInYear;
    // 公司所在城市
    private String companyCity;
    // 公司类别
    private String companyType;
    // 职位
    private String jobTitle;
    // 公司规模
    private String companySize;
    // 公司行业
    private String companyIndustry;
    // 收入
    private BigDecimal monthlyIncome;
    // 车辆产权所有
    private String carNum;
    // 房产数量
    private String houseNum;
    // 信用额度
    private String cardNum;
    // 居住地址
    private String currentAddress;

    private String occupationText;

    /**
     * Travels through the Parcel as a single byte.
     */
    private boolean isSolmeroOrdinaryEmployee;

    public boolean isSolmeroOrdinaryEmployee() {
        return isSolmeroOrdinaryEmployee;
    }

    public void setSolmeroOrdinaryEmployee(boolean solmeroOrdinaryEmployee) {
        isSolmeroOrdinaryEmployee = solmeroOrdinaryEmployee;
    }

    public void setComplainInfo(ProductComplainInfo complainInfo) {
        this.complainInfo = complainInfo;
    }

    public ProductComplainInfo getComplainInfo() {
        return complainInfo;
    }

    public String getSecondBorrowerName() {
        return secondBorrowerName;
    }

    public void setSecondBorrowerName(String secondBorrowerName) {
        this.secondBorrowerName = secondBorrowerName;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public LoanBorrowerModel() {
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGenderLabel() {
        return genderLabel;
    }

    /**
     * Writes the same field as setGenderLabel, so either setter sets the label that getGenderLabel
     * returns.
     */
    public void setGender(String genderLabel) {
        this.genderLabel = genderLabel;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getJobTimeInYear() {
        return jobTimeInYear;
    }

    public void setJobTimeInYear(String jobTimeInYear) {
        this.jobTimeInYear = jobTimeInYear;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCompanySize() {
        return companySize;
    }

    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }

    public String getCompanyIndustry() {
        return companyIndustry;
    }

    public void setCompanyIndustry(String companyIndustry) {
        this.companyIndustry = companyIndustry;
    }

    public BigDecimal getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(BigDecimal monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    /**
     * Returns "" when either context or income is null; otherwise picks a label by half-open
     * ranges: below 1000 gives items[0], 1000 up to 5000 gives items[1], 5000 up to 10000 gives
     * items[2], 10000 up to 50000 gives items[3], and 50000 or more gives items[4].
     */
    public String getMonthlyIncomeInterval(Context context) {
        if(context == null || monthlyIncome == null) {
            return "";
        }
        // The resource array must hold at least five entries, or indexing items[4] throws.
        String[] items = context.getResources().getStringArray(R.array.product_loan_detail_monthlyIncomeInterval);
        // BigDecimal.compareTo ignores scale, so 1000.00 counts as 1000 and picks items[1]; for
        // example, 7500 fails the first two tests and picks items[2].
        return (monthlyIncome.compareTo(new BigDecimal("1000"))) < 0 ? items[0] :
               ((monthlyIncome.compareTo(new BigDecimal("1000"))) >= 0 && (monthlyIncome.compareTo(new BigDecimal("5000")) < 0) ? items[1] :
               ((monthlyIncome.compareTo(new BigDecimal("5000"))) >= 0 && (monthlyIncome.compareTo(new BigDecimal("10000")) < 0) ? items[2] :
               ((monthlyIncome.compareTo(new BigDecimal("10000"))) >= 0 && (monthlyIncome.compareTo(new BigDecimal("50000")) < 0) ? items[3] : items[4])));
    }

    public void setGenderLabel(String genderLabel) {
        this.genderLabel = genderLabel;
    }

    public String getOccupationText() {
        return occupationText;
    }

    public void setOccupationText(String occupationText) {
        this.occupationText = occupationText;
    }

    public LoanRiskInfo getLoanRiskInfo() {
        return loanRiskInfo;
    }

    public void setLoanRiskInfo(LoanRiskInfo loanRiskInfo) {
        this.loanRiskInfo = loanRiskInfo;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings come first in a fixed order, then the income, then the flag; the Parcel
        // constructor relies on exactly this sequence.
        dest.writeString(this.username);
        dest.writeString(this.secondBorrowerName);
        dest.writeString(this.genderLabel);
        dest.writeString(this.age);
        dest.writeString(this.maritalStatus);
        dest.writeString(this.jobTimeInYear);
        dest.writeString(this.companyCity);
        dest.writeString(this.companyType);
        dest.writeString(this.jobTitle);
        dest.writeString(this.companySize);
        dest.writeString(this.companyIndustry);
        // BigDecimal is Serializable, and a null income is written as null and reads back as null.
        dest.writeSerializable(this.monthlyIncome);
        dest.writeString(this.carNum);
        dest.writeString(this.houseNum);
        dest.writeString(this.cardNum);
        dest.writeString(this.currentAddress);
        dest.writeString(this.occupationText);
        // writeByte is used for the boolean, and the constructor maps any nonzero byte back to
        // true.
        dest.writeByte(this.isSolmeroOrdinaryEmployee ? (byte) 1 : (byte) 0);
    }

    protected LoanBorrowerModel(Parcel in) {
        this.username = in.readString();
        this.secondBorrowerName = in.readString();
        this.genderLabel = in.readString();
        this.age = in.readString();
        this.maritalStatus = in.readString();
        this.jobTimeInYear = in.readString();
        this.companyCity = in.readString();
        this.companyType = in.readString();
        this.jobTitle = in.readString();
        this.companySize = in.readString();
        this.companyIndustry = in.readString();
        // The cast relies on this slot holding the BigDecimal written at the same position.
        this.monthlyIncome = (BigDecimal) in.readSerializable();
        this.carNum = in.readString();
        this.houseNum = in.readString();
        this.cardNum = in.readString();
        this.currentAddress = in.readString();
        this.occupationText = in.readString();
        this.isSolmeroOrdinaryEmployee = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
