/*
 * Wraps the loanItems array as MatchEntity objects, each built through its classification setter;
 * the list is null when absent.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 匹配投资项目列表
 */

public class MatchListEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private List<MatchEntity> loanItems;

    public List<MatchEntity> getLoanItems() {
        return loanItems;
    }
}
