/*
 * Jackson-mapped status of a recharge transaction: ids, date, balance and amount, bank, error
 * details and a status string whose expected values are the EXECUTED, FAILED and PENDING
 * constants. Unlike the other entities here it has setters, so code can also build or change an
 * instance directly.
 */
package com.solmero.lender.data.entity.recharge;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PayStatusEntity implements Entity {
    private static final long serialVersionUID = 1L;

    // 充值成功
    public static final String EXECUTED = "EXECUTED";
    // 充值失败
    public static final String FAILED = "FAILED";
    // 充值等待中
    public static final String PENDING = "PENDING";

    /**
     * Each key is named explicitly and matches its field, so renaming a field alone leaves the
     * JSON format unchanged.
     */
    @JsonProperty("tranId")
    private String tranId;

    @JsonProperty("thirdPartyStatus")
    private String thirdPartyStatus;

    @JsonProperty("tranDate")
    private String tranDate;

    /**
     * Balance and amount are primitive doubles, so a missing key reads as 0.0 and values carry
     * binary floating-point rounding.
     */
    @JsonProperty("actorBalance")
    private double actorBalance;

    @JsonProperty("tranAmount")
    private double tranAmount;

    @JsonProperty("errorMsg")
    private String errorMsg;

    @JsonProperty("bankName")
    private String bankName;

    /**
     * A missing errorCode reads as 0, the same as a real code of 0, while a missing errorMsg stays
     * null.
     */
    @JsonProperty("errorCode")
    private int errorCode;

    // 状态
    @JsonProperty("status")
    private String status;


    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public String getThirdPartyStatus() {
        return thirdPartyStatus;
    }

    public void setThirdPartyStatus(String thirdPartyStatus) {
        this.thirdPartyStatus = thirdPartyStatus;
    }

    public String getTranDate() {
        return tranDate;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public double getActorBalance() {
        return actorBalance;
    }

    public void setActorBalance(double actorBalance) {
        this.actorBalance = actorBalance;
    }

    public double getTranAmount() {
        return tranAmount;
    }

    public void setTranAmount(double tranAmount) {
        this.tranAmount = tranAmount;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns the raw string; nothing here forces it to be one of the three constants, so compare
     * it with equals.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
