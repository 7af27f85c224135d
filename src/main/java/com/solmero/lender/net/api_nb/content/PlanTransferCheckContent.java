/*
 * Carries the result of a plan transfer check as read by Jackson: day counts, two flags, a target
 * plan id and a plan list, each returned unchanged by its getter.
 */
package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PlanTransferCheckContent extends Content{
    private static final long serialVersionUID = 1L;
    
    @JsonProperty
	private long dueDays;
    @JsonProperty
	private long limitDays;
    @JsonProperty
	private long maturityDays;
    /**
     * A raw List with no element type, so Jackson fills it with generic values, such as maps for
     * JSON objects, and callers must cast each element.
     */
    @JsonProperty
	private List planList;
    @JsonProperty
	private boolean setFlag;
    /**
     * Reads 0 when the key is absent, since a long defaults to 0.
     */
    @JsonProperty
	private long targetPlan; //目标接接发
    @JsonProperty
	private boolean transFlag;
	
	/**
	 * 获得当投资的所有可用债权全部转入计划需要的天数.
	 */
	public long getDueDays() {
		return dueDays;
	}
	/**
	 * 获得计划的封闭期限,单位:天.
	 */
	public long getLimitDays() {
		return limitDays;
	}
	/**
	 * 获得所有可用债权的平均到期期限,单位:天
	 */
	public long getMaturityDays() {
		return maturityDays;
	}
	/**
	 * 获得接接发列表.
	 */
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
