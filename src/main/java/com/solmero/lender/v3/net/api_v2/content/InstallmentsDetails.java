/*
 * Describes one installment row as Jackson binds it: number, due date, principal, late fees,
 * payment, paid amount, and a status code with its text.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

public class InstallmentsDetails extends Content {

	private static final long serialVersionUID = 1L;
	
	@JsonProperty
	private int number;
	
	@JsonProperty
	private long dueDate;
	
    /**
     * As an int, this holds only whole units, unlike the float fields beside it.
     */
    @JsonProperty
    private int  outstandingPrincipal;
    
    /**
     * A float keeps about seven significant digits, so 123456.78 is stored as 123456.78125.
     */
    @JsonProperty
    private float lateFeesBalance;
    
    @JsonProperty
    private float monthlyPayment;
    
    @JsonProperty
    private String status;
    
    @JsonProperty
    private int paidAmount;
    
    @JsonProperty
    private String statusTxt;
    
    
    
    /**
     * Jackson creates instances through this no-arg constructor before it assigns the annotated
     * fields.
     */
    public InstallmentsDetails() {
		super();
	}


	public int getNumber() {
		return number;
	}


	
	public long getDueDate() {
		return dueDate;
	}


	
	public int getOutstandingPrincipal() {
		return outstandingPrincipal;
	}


	
	public float getLateFeesBalance() {
		return lateFeesBalance;
	}


	
	public float getMonthlyPayment() {
		return monthlyPayment;
	}


	
	public String getStatus() {
		return status;
	}


	
	public int getPaidAmount() {
		return paidAmount;
	}


	
	public String getStatusTxt() {
		return statusTxt;
	}
    

}
