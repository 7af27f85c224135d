/*
 * Carries two investment counts, one for single loans and one for plans. A key missing from the
 * JSON leaves its count at 0.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 投标实体
 */
public class InvestContent extends Content{

    @JsonProperty
    private int loansInvestActionNum;       // 标的投资数
    @JsonProperty
    private int plansInvestActionNum;       // 计划标投资数

    public int getLoansInvestActionNum() {
        return loansInvestActionNum;
    }

    public int getPlansInvestActionNum() {
        return plansInvestActionNum;
    }
}
