/*
 * Holds one call record read from JSON: employee id and name, call time and length, an assessment
 * status code with its id, a score and a remark. All fields are read-only after mapping.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultantEntity implements Entity {

    /**
     * 私有的序列号常量.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("employeeId")
    private long employeeId;
    
    @JsonProperty("employeeName")
    private String employeeName;
    
    @JsonProperty("callTime")
    private long callTime;
    
    @JsonProperty("callTimeLength")
    private long callTimeLength;
    
    /**
     * assessmentStatus is a plain int whose codes are not defined in this class.
     */
    @JsonProperty("assessmentStatus")
    private int assessmentStatus;
    
    @JsonProperty("assessmentId")
    private long assessmentId;
    
    /**
     * score stays a double here, whereas ConsultantDetailsEntity narrows its average to float when
     * read.
     */
    @JsonProperty("score")
    private double score;
    
    @JsonProperty("remark")
    private String remark;

    /**
     * The sole constructor takes no arguments, so mapping can create the object before filling the
     * annotated fields.
     */
    public ConsultantEntity() {
    }


    public long getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }


    public long getCallTime() {
        return callTime;
    }


    public long getCallTimeLength() {
        return callTimeLength;
    }


    public int getAssessmentStatus() {
        return assessmentStatus;
    }


    public long getAssessmentId() {
        return assessmentId;
    }


    public double getScore() {
        return score;
    }


    public String getRemark() {
        return remark;
    }
}
