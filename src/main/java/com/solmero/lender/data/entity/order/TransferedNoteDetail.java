/*
 * Data holder for one note listed for transfer, read through getters; TransferredNotes carries a
 * list of these. Jackson binds it from a JSON object whose keys match the field names. Missing
 * numbers stay zero and missing strings stay null.
 */
package com.solmero.lender.data.entity.order;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 转让中债权.
 */
public class TransferedNoteDetail implements Entity {

    private static final long serialVersionUID = 1L;
    /**
     * loandId.
     */
    @JsonProperty
    private long loanId;
    /**
     * 利率.
     */
    @JsonProperty
    private double intRate;
    /**
     * 债权类型.
     */
    @JsonProperty
    private String loanClass;
    /**
     * 借款标题.
     */
    @JsonProperty
    private String name;
    /**
     * 转让原价.
     */
    @JsonProperty
    private double tradeOutstandingPrincipal;
    /**
     * 转让成本.
     */
    @JsonProperty
    private double tradeAskingPrice;
    /**
     * 交易id.
     */
    @JsonProperty
    private long tradeId;
    /**
     * 原始债权订单id.
     */
    @JsonProperty
    private long orderId;
    /**
     * 挂单日期时间戳.
     */
    @JsonProperty
    private long tradeBuyDate = 0;

    public double getIntRate() {
        return intRate;
    }

    public String getLoanClass() {
        return loanClass;
    }

    public long getLoanId() {
        return loanId;
    }

    public String getName() {
        return name;
    }

    public long getOrderId() {
        return orderId;
    }

    public double getTradeAskingPrice() {
        return tradeAskingPrice;
    }

    /**
     * Zero when the payload has no tradeBuyDate. It is the only field here with an explicit
     * initializer, though every long field defaults to zero anyway.
     */
    public long getTradeBuyDate() {
        return tradeBuyDate;
    }

    public long getTradeId() {
        return tradeId;
    }

    public double getTradeOutstandingPrincipal() {
        return tradeOutstandingPrincipal;
    }
}
