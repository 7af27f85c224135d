/*
 * Holds a card result read from JSON keys id, bankNm, cardNm, cardKind, cardTp,
 * financialInstitution and financialNm. It also keeps an unannotated errorMsg, the only field with
 * a setter.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BankCardOCREntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private long id;
    @JsonProperty
    private String bankNm;
    @JsonProperty
    private String cardNm;
    @JsonProperty
    private String cardKind;
    /**
     * cardTp is a bare numeric code whose values are not defined in this class.
     */
    @JsonProperty
    private int cardTp;
    @JsonProperty
    private String financialInstitution;
    @JsonProperty
    private String financialNm;

    /**
     * errorMsg is set from code through setErrorMsg rather than read under an annotated key, so a
     * caller can attach a failure message to the same object.
     */
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getId() {
        return id;
    }

    public String getBankNm() {
        return bankNm;
    }

    public String getCardNm() {
        return cardNm;
    }

    public String getCardKind() {
        return cardKind;
    }

    public int getCardTp() {
        return cardTp;
    }

    public String getFinancialInstitution() {
        return financialInstitution;
    }

    public String getFinancialNm() {
        return financialNm;
    }
}
