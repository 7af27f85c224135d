/*
 * Holds a snapshot of investable loans split into grades A through F, with a count and a total
 * amount for each grade. It also holds a disperse count and amount and an update time. Jackson
 * binds every field by its own name and the getters return them as parsed. Counts are ints and
 * amounts are doubles, and any key missing from the JSON leaves its field at 0.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlanPossibleContent extends Content {

    private static final long serialVersionUID = 1L;

    /**
     * Parsed as a long; this class applies no unit conversion.
     */
    @JsonProperty
    private long updateTime;
    /**
     * The six per-grade counts share one naming pattern: possibleGrade, then the letter, then
     * LoanNum. Nothing indexes them by letter, so adding a grade means adding a new field and a
     * new getter.
     */
    @JsonProperty
    private int possibleGradeALoanNum;
    @JsonProperty
    private int possibleGradeBLoanNum;
    @JsonProperty
    private int possibleGradeCLoanNum;
    @JsonProperty
    private int possibleGradeDLoanNum;
    @JsonProperty
    private int possibleGradeELoanNum;
    @JsonProperty
    private int possibleGradeFLoanNum;
    /**
     * The per-grade amounts use the suffix LoanAmnt, while the disperse amount below spells out
     * LoanAmount, so the two JSON key forms differ.
     */
    @JsonProperty
    private double possibleGradeALoanAmnt;
    @JsonProperty
    private double possibleGradeBLoanAmnt;
    @JsonProperty
    private double possibleGradeCLoanAmnt;
    @JsonProperty
    private double possibleGradeDLoanAmnt;
    @JsonProperty
    private double possibleGradeELoanAmnt;
    @JsonProperty
    private double possibleGradeFLoanAmnt;
    /**
     * The disperse totals are parsed on their own. This class does not sum the per-grade fields,
     * so the two sets of figures can differ if the server sends different numbers.
     */
    @JsonProperty
    private int possibleDisperseLoanNum;
    @JsonProperty
    private double possibleDisperseLoanAmount;

    /**
     * 更新时间
     * @return the updateTime
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * 可投等级A的标的数
     * @return the possibleGradeALoanNum
     */
    public int getPossibleGradeALoanNum() {
        return possibleGradeALoanNum;
    }

    /**
     * 可投等级B的标的数
     * @return the possibleGradeBLoanNum
     */
    public int getPossibleGradeBLoanNum() {
        return possibleGradeBLoanNum;
    }

    /**
     * 可投等级C的标的数
     * @return the possibleGradeCLoanNum
     */
    public int getPossibleGradeCLoanNum() {
        return possibleGradeCLoanNum;
    }

    /**
     * 可投等级D的标的数
     * @return the possibleGradeDLoanNum
     */
    public int getPossibleGradeDLoanNum() {
        return possibleGradeDLoanNum;
    }

    /**
     * 可投等级E的标的数
     * @return the possibleGradeELoanNum
     */
    public int getPossibleGradeELoanNum() {
        return possibleGradeELoanNum;
    }

    /**
     * 可投等级F的标的数
     * @return the possibleGradeFLoanNum
     */
    public int getPossibleGradeFLoanNum() {
        return possibleGradeFLoanNum;
    }

    /**
     * 可投等级A的标的总金额
     * @return the possibleGradeALoanAmnt
     */
    public double getPossibleGradeALoanAmnt() {
        return possibleGradeALoanAmnt;
    }

    /**
     * 可投等级B的标的总金额
     * @return the possibleGradeBLoanAmnt
     */
    public double getPossibleGradeBLoanAmnt() {
        return possibleGradeBLoanAmnt;
    }

    /**
     * 可投等级C的标的总金额
     * @return the possibleGradeCLoanAmnt
     */
    public double getPossibleGradeCLoanAmnt() {
        return possibleGradeCLoanAmnt;
    }

    /**
     * 可投等级D的标的总金额
     * @return the possibleGradeDLoanAmnt
     */
    public double getPossibleGradeDLoanAmnt() {
        return possibleGradeDLoanAmnt;
    }

    /**
     * 可投等级E的标的总金额
     * @return the possibleGradeELoanAmnt
     */
    public double getPossibleGradeELoanAmnt() {
        return possibleGradeELoanAmnt;
    }

    /**
     * 可投等级F的标的总金额
     * @return the possibleGradeFLoanAmnt
     */
    public double getPossibleGradeFLoanAmnt() {
        return possibleGradeFLoanAmnt;
    }

    /**
     * 可分散投资的标的总数
     * @return the possibleDisperseLoanNum
     */
    public int getPossibleDisperseLoanNum() {
        return possibleDisperseLoanNum;
    }

    /**
     * 可分散投资的标的总金额
     * @return the possibleDisperseLoanAmount
     */
    public double getPossibleDisperseLoanAmount() {
        return possibleDisperseLoanAmount;
    }
}
