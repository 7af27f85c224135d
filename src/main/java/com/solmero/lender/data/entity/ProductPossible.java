/*
 * Holds per-grade figures for loans open to investment: a count and a total amount for each grade
 * A through F, a count and amount under the DISBUR status, and an update time. Jackson fills each
 * private field from the JSON key in its @JsonProperty. The class has no setters, so callers only
 * read these values through the getters.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson creates instances through the implicit no-argument constructor and binds fields by key.
 * A key missing from the JSON leaves its field at 0 or 0.0, and callers cannot tell that apart
 * from a real zero.
 */
public class ProductPossible implements Entity {

    /**
     * A级可投可标的
     */
    @JsonProperty("possibleGradeALoanNum")
    private int possibleGradeALoanNum;

    /**
     * B级可投可标的
     */
    @JsonProperty("possibleGradeBLoanNum")
    private int possibleGradeBLoanNum;

    /**
     * C级可投可标的
     */
    @JsonProperty("possibleGradeCLoanNum")
    private int possibleGradeCLoanNum;

    /**
     * D级可投可标的
     */
    @JsonProperty("possibleGradeDLoanNum")
    private int possibleGradeDLoanNum;

    /**
     * E级可投可标的
     */
    @JsonProperty("possibleGradeELoanNum")
    private int possibleGradeELoanNum;

    /**
     * F级可投可标的
     */
    @JsonProperty("possibleGradeFLoanNum")
    private int possibleGradeFLoanNum;

    /**
     * A级可投可标的总金额
     */
    @JsonProperty("possibleGradeALoanAmnt")
    private double possibleGradeALoanAmnt;

    /**
     * B级可投可标的总金额
     */
    @JsonProperty("possibleGradeBLoanAmnt")
    private double possibleGradeBLoanAmnt;

    /**
     * C级可投可标的总金额
     */
    @JsonProperty("possibleGradeCLoanAmnt")
    private double possibleGradeCLoanAmnt;

    /**
     * D级可投可标的总金额
     */
    @JsonProperty("possibleGradeDLoanAmnt")
    private double possibleGradeDLoanAmnt;

    /**
     * E级可投可标的总金额
     */
    @JsonProperty("possibleGradeELoanAmnt")
    private double possibleGradeELoanAmnt;

    /**
     * F级可投可标的总金额
     */
    @JsonProperty("possibleGradeFLoanAmnt")
    private double possibleGradeFLoanAmnt;

    /**
     * DISBUR状态的loan 总数
     */
    @JsonProperty("possibleDisperseLoanNum")
    private int possibleDisperseLoanNum;

    /**
     * DISBUR状态的loan 总金额
     */
    @JsonProperty("possibleDisperseLoanAmount")
    private double possibleDisperseLoanAmount;

    /**
     * 数据更新 时间
     */
    @JsonProperty("updateTime")
    private long updateTime;

    /**
     * 数据更新 时间
     * @return 数据更新 时间
     */
    public long getUpdateTime() {
        // The timestamp is handed back exactly as received. Nothing here converts it to a date or
        // fixes its unit, so callers must use the same time base as the sender.
        return this.updateTime;
    }

    /**
     * A级可投可标的
     * @return A级可投可标的
     */
    public int getPossibleGradeALoanNum() {
        // Each grade count pairs with the amount field of the same letter, for example
        // possibleGradeALoanNum with possibleGradeALoanAmnt. Nothing in this class checks that a
        // zero count comes with a zero amount.
        return this.possibleGradeALoanNum;
    }

    /**
     * B级可投可标的
     * @return B级可投可标的
     */
    public int getPossibleGradeBLoanNum() {
        return this.possibleGradeBLoanNum;
    }

    /**
     * C级可投可标的
     * @return C级可投可标的
     */
    public int getPossibleGradeCLoanNum() {
        return this.possibleGradeCLoanNum;
    }

    /**
     * D级可投可标的
     * @return D级可投可标的
     */
    public int getPossibleGradeDLoanNum() {
        return this.possibleGradeDLoanNum;
    }

    /**
     * E级可投可标的
     * @return E级可投可标的
     */
    public int getPossibleGradeELoanNum() {
        return this.possibleGradeELoanNum;
    }

    /**
     * F级可投可标的
     * @return F级可投可标的
     */
    public int getPossibleGradeFLoanNum() {
        return this.possibleGradeFLoanNum;
    }

    /**
     * A级可投可标的总金额
     * @return A级可投可标的总金额
     */
    public double getPossibleGradeALoanAmnt() {
        // Amounts are doubles, so totals built from them pick up binary rounding: adding 0.1 and
        // 0.2 gives 0.30000000000000004. Round or format the result before display or equality
        // checks.
        return this.possibleGradeALoanAmnt;
    }

    /**
     * B级可投可标的总金额
     * @return B级可投可标的总金额
     */
    public double getPossibleGradeBLoanAmnt() {
        return this.possibleGradeBLoanAmnt;
    }

    /**
     * C级可投可标的总金额
     * @return C级可投可标的总金额
     */
    public double getPossibleGradeCLoanAmnt() {
        return this.possibleGradeCLoanAmnt;
    }

    /**
     * D级可投可标的总金额
     * @return D级可投可标的总金额
     */
    public double getPossibleGradeDLoanAmnt() {
        return this.possibleGradeDLoanAmnt;
    }

    /**
     * E级可投可标的总金额
     * @return E级可投可标的总金额
     */
    public double getPossibleGradeELoanAmnt() {
        return this.possibleGradeELoanAmnt;
    }

    /**
     * F级可投可标的总金额
     * @return F级可投可标的总金额
     */
    public double getPossibleGradeFLoanAmnt() {
        return this.possibleGradeFLoanAmnt;
    }

    /**
     * DISBUR状态的loan 总数
     * @return DISBUR状态的loan 总数
     */
    public int getPossibleDisperseLoanNum() {
        // The disperse count and amount are independent of the six grade fields, and no code here
        // relates them to the grade totals.
        return this.possibleDisperseLoanNum;
    }

    /**
     * DISBUR状态的loan 总金额
     * @return DISBUR状态的loan 总金额
     */
    public double getPossibleDisperseLoanAmount() {
        return this.possibleDisperseLoanAmount;
    }


}
