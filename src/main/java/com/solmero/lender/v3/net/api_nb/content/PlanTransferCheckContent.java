/*
 * Carries a plan transfer check result bound by Jackson: day counts, a target plan id, two prompt
 * flags and a list of plan data. Absent keys leave counts 0, flags false and the list null.
 */
package com.solmero.lender.v3.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PlanTransferCheckContent extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private long dueDays; //计划投资时长

    @JsonProperty
    private long limitDays; //计划可转让日期

    @JsonProperty
    private long maturityDays; //计划到期时间

    /**
     * Raw List, so Jackson fills it with untyped values such as maps for JSON objects; getPlanList
     * returns it unconverted.
     */
    @JsonProperty
    private List planList; //计划信息

    @JsonProperty
    private boolean setFlag; //提示信息 - 计划

    @JsonProperty
    private long targetPlan; //转让目标计划

    @JsonProperty
    private boolean transFlag;// 提示信息 - 转让

    public long getDueDays() {
        return dueDays;
    }

    public long getLimitDays() {
        return limitDays;
    }

    public long getMaturityDays() {
        return maturityDays;
    }

    public List getPlanList() {
        return planList;
    }

    public boolean isSetFlag() {
        return setFlag;
    }

    public long getTargetPlan() {
        return targetPlan;
    }

    public boolean isTransFlag() {
        return transFlag;
    }
}
