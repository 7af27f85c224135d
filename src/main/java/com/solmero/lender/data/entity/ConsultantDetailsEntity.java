/*
 * Holds one employee profile read from JSON: id, name, image, average score and assessment count.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultantDetailsEntity implements Entity {

    /**
     * 私有的序列号常量.
     */
    private static final long serialVersionUID = 1L;
    
    @JsonProperty("employeeId")
    private long employeeId;
    
    @JsonProperty("employeeName")
    private String employeeName;
    
    @JsonProperty("employeeImg")
    private String employeeImg;

    @JsonProperty("avgScore")
    private double avgScore;
    
    @JsonProperty("countAssessment")
    private int countAssessment;
    
    public long getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeImg() {
        return employeeImg;
    }
    
    /**
     * Narrows the stored double to float, which drops precision beyond about seven significant
     * digits; for example, 4.666666666666667 comes back as 4.6666665.
     */
    public float getAvgSocore() {
        return (float) avgScore;
    }
    
    public int getCountAssessment() {
        return countAssessment;
    }
}
