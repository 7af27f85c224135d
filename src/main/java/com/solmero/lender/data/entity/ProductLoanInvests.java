/*
 * Carries one page of investment records read from JSON: the overall count from key totalRecords,
 * the items from records and a summary from summaryData, each returned by a plain getter.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

//产品理财计划的投资列表
public class ProductLoanInvests implements Entity {
    private static final long serialVersionUID = 1L;

    //提供总条数
    @JsonProperty("totalRecords")
    private long count;

    @JsonProperty("records")
    //提供投资内容
    private ArrayList<ProductLoanInvestItem> records;

    //提供统计信息！
    @JsonProperty("summaryData")
    private ProductLoanInvestSummary summaryData;

    /**
     * Returns the stored total, which nothing here ties to records.size().
     */
    public long getCount() {
        return count;
    }

    public ArrayList<ProductLoanInvestItem> getRecords() {
        return records;
    }

    public ProductLoanInvestSummary getSummaryData() {
        return summaryData;
    }
}
