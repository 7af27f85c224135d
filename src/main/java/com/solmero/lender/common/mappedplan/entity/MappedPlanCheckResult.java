/*
 * Response entity that carries a plan's mapping status and plan group as strings, with boolean
 * checks built by comparing them against the constants below. Its checks answer whether mapping
 * has finished and whether the plan is outside the half-month and portfolio groups.
 */
package com.solmero.lender.common.mappedplan.entity;

import com.solmero.android.network.Entity;
import com.solmero.android.util.extra.StringUtils;

public class MappedPlanCheckResult implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * 映射状态 NEW_TYPE-新映射，OLD_TYPE-旧映射
     */
    public static final String MAPPING_TYPE_NEW = "NEW_TYPE";

    /**
     * 映射状态 OLD_TYPE-旧映射
     */
    public static final String MAPPING_TYPE_OLD = "OLD_TYPE";

    /**
     * 映射状态，IN_PROGRESS-映射中
     */
    public static final String MAPPING_TYPE_IN_PROGRESS = "IN_PROGRESS";

    /**
     * 计划类型 NORMAL_PLAN-正常计划 NEW_COMER_PLAN-新手计划
     */
    public static final String PLAN_GROUP_NORMAL_PLAN = "NORMAL_PLAN";

    /**
     * 计划类型 NORMAL_PLAN-正常计划 NEW_COMER_PLAN-新手计划
     */
    public static final String PLAN_GROUP_NEW_COMER_PLAN = "NEW_COMER_PLAN";

    /**
     * 计划类型 HALF_MONTH_PLAN - 当期计划
     */
    public static final String PLAN_GOUP_HALF_MONTH_PLAN = "HALF_MONTH_PLAN";

    /**
     * 计划类型 PORTFOLIO_PLAN - 组合计划
     */
    public static final String PLAN_GOUP_PORTFOLIO_PLAN = "PORTFOLIO_PLAN";

    /**
     * 计划类型 CURRENT_PLAN - 活期计划
     */
    public static final String PLAN_GOUP_CURRENT_PLAN = "CURRENT_PLAN";


    /**
     * 映射状态
     */
    private String mappingType;

    /**
     * 计划类型
     */
    private String planGroup;

    public String getMappingType() {
        return mappingType;
    }

    public String getPlanGroup() {
        return planGroup;
    }

    /**
     * True unless the mapping type equals OLD_TYPE or IN_PROGRESS, so NEW_TYPE gives true,
     * IN_PROGRESS gives false, and any other string also gives true.
     */
    public boolean isMappedDone() {
        return !StringUtils.isEqual(getMappingType(), MAPPING_TYPE_OLD)
                && !StringUtils.isEqual(getMappingType(), MAPPING_TYPE_IN_PROGRESS);
    }

    /**
     * Combines the isMappedDone test with excludePointedPlan. For example, NEW_TYPE with
     * PORTFOLIO_PLAN gives false, while NEW_TYPE with NORMAL_PLAN gives true.
     */
    public boolean isExcludeMappedDone() {
        return !StringUtils.isEqual(this.getMappingType(), MAPPING_TYPE_OLD)
                && !StringUtils.isEqual(this.getMappingType(), MAPPING_TYPE_IN_PROGRESS)
                && excludePointedPlan();
    }

    /**
     * True for any group other than HALF_MONTH_PLAN and PORTFOLIO_PLAN, including NORMAL_PLAN,
     * NEW_COMER_PLAN and CURRENT_PLAN.
     */
    public boolean excludePointedPlan() {
        return !StringUtils.isEqual(this.getPlanGroup(), PLAN_GOUP_HALF_MONTH_PLAN)
                && !StringUtils.isEqual(this.getPlanGroup(), PLAN_GOUP_PORTFOLIO_PLAN);
    }
}
