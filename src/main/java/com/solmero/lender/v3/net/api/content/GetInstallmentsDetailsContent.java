/*
 * Response content describing one loan holding and its installment schedule; Jackson fills the
 * private fields, and callers only read them through getters.
 */
package com.solmero.lender.v3.net.api.content;

import com.solmero.android.network.Content;
import com.solmero.lender.v3.net.api_v2.content.InstallmentsDetails;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class GetInstallmentsDetailsContent extends Content {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private String          status;             // 标的状态
    @JsonProperty
    private double          principalBalance;   //待收本金
    private int             loanNumber;         // 标的编号
    @JsonProperty
    private double          investmentAmount;   //认购金额
    /**
     * Jackson leaves this array and the installments list null when their keys are absent, so
     * readers should check for null.
     */
    @JsonProperty
    private String[]        loanTags;           // 标的标签
    @JsonProperty
    private int             currentNumber;      // 期数
    /**
     * Read from the JSON key installments, the field name; the differently named getter below
     * doesn't change which key is read.
     */
    @JsonProperty
    private List<InstallmentsDetails> installments;

    public String getStatus() {
        return status;
    }

    public double getPrincipalBalance() {
        return principalBalance;
    }

    public int getLoanNumber() {
        return loanNumber;
    }

    public double getInvestmentAmount() {
        return investmentAmount;
    }

    public String[] getLoanTags() {
        return loanTags;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public List<InstallmentsDetails> getInstallmentsDetails() {
        return installments;
    }
}
