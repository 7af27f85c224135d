/*
 * Page of listed notes: a Jackson-bound list of UserTradeDetail under the key notes, plus
 * totalRecords. totalRecords is an Integer that is null when absent and must be checked before
 * unboxing.
 */
package com.solmero.lender.data.entity.order;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 挂单债权.
 */
public class UserTrades implements Entity {

    private static final long serialVersionUID = 1L;
    /**
     * 债权.
     */
    @JsonProperty
    private List<UserTradeDetail> notes;
    /**
     * 条数.
     */
    @JsonProperty
    private Integer totalRecords;

    public List<UserTradeDetail> getNotes() {
        return notes;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }
}
