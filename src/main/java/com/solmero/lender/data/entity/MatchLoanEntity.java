/*
 * One row of a match summary: a grade string and a count, both bound from JSON keys of the same
 * names.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MatchLoanEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String grade;

    @JsonProperty
    private int count;

    /**
     * 级别
     */
    public String getGrade() {
        return grade;
    }

    /**
     * 数目
     */
    public int getCount() {
        return count;
    }

}
