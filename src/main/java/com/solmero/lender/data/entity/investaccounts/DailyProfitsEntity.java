/*
 * Wraps the dailyProfitVos array as a list of ProfitReceivedEntity. The list is null if the key is
 * missing, and ProfitReceivedEntity.COMP_DATE_DESC can sort it newest first.
 */
package com.solmero.lender.data.entity.investaccounts;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 某日的收益信息
 */

public class DailyProfitsEntity implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private ArrayList<ProfitReceivedEntity> dailyProfitVos;

    public ArrayList<ProfitReceivedEntity> getDailyProfitVos() {
        return dailyProfitVos;
    }
}
