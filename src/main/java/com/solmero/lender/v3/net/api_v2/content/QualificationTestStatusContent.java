/*
 * Holds the risk-assessment status that Jackson fills from a JSON response: the risk type,
 * investment ceiling, the preference label in two forms and a remaining-attempt count, each
 * exposed read-only through a getter.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 风险评测状态实体对象.
 */
public class QualificationTestStatusContent extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private int riskType;

    @JsonProperty
    private double investmentCeiling;

    @JsonProperty
    private String riskPreferenceEn;

    @JsonProperty
    private String riskPreference;

    /**
     * Bound to the JSON key count, but read through getRemainingCount rather than a getter named
     * after the field.
     */
    @JsonProperty("count")
    private int count;

    /**
     * 数字，投资人风险类型
     */
    public int getRiskType() {
        return riskType;
    }

    /**
     * 用户投资金额上限
     */
    public double getInvestmentCeiling() {
        return investmentCeiling;
    }

    /**
     * 风险偏好英文
     */
    public String getRiskPreferenceEn() {
        return riskPreferenceEn;
    }

    /**
     * 风险偏好中文
     */
    public String getRiskPreference() {
        return riskPreference;
    }

    /**
     * 数字，风险评测的剩余考试次数
     */
    public int getRemainingCount() {
        return count;
    }
}
