package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

/**
 * One row of payment detail, filled only by deserialize. Every value is read on its own, so
 * nothing here checks the totals against the per-row amounts.
 */
public final class GetPaymentDetailsContentPaymentDetails implements
				JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private String dueDate;
	private double monthlyPayment;
	private int number;
	private double payOffAmnt;
	private double pricinpalBalanceAfterPymt;
	private double principalBalanceBeforePymt;
	private double toInterest;
	private double toPrincipal;
	private double totalAmountPaid;
	private double totalInterestPaid;
	private double totalPrincipalPaid;
	
	@Override
	public final void deserialize(JSONObject object) 
					throws JSONException {
		// Key and field are both spelled "pricinpal", and the lookup uses this exact string.
		// Changing the spelling here alone would read a different key.
		pricinpalBalanceAfterPymt = JsonValues.doubleValue(object, 
				"pricinpalBalanceAfterPymt");
		principalBalanceBeforePymt = JsonValues.doubleValue(object, 
				"principalBalanceBeforePymt");
		totalInterestPaid = JsonValues.doubleValue(object, "totalInterestPaid");
		toPrincipal = JsonValues.doubleValue(object, "toPrincipal");
		// number is the only int here and is paired with JsonValues.integer. Every amount is a double paired
		// with JsonValues.doubleValue, and dueDate stays a String.
		number = JsonValues.integer(object, "number");
		monthlyPayment = JsonValues.doubleValue(object, "monthlyPayment");
		totalPrincipalPaid = JsonValues.doubleValue(object, "totalPrincipalPaid");
		toInterest = JsonValues.doubleValue(object, "toInterest");
		totalAmountPaid = JsonValues.doubleValue(object, "totalAmountPaid");
		dueDate = JsonValues.string(object, "dueDate", null);
		payOffAmnt = JsonValues.doubleValue(object, "payOffAmnt");
	}

	/**
	 * @return the dueDate
	 */
	public final String getDueDate() {
		return dueDate;
	}

	/**
	 * @return the monthlyPayment
	 */
	public final double getMonthlyPayment() {
		return monthlyPayment;
	}

	/**
	 * @return the number
	 */
	public final int getNumber() {
		return number;
	}

	/**
	 * @return the payOffAmnt
	 */
	public final double getPayOffAmnt() {
		return payOffAmnt;
	}

	/**
	 * @return the pricinpalBalanceAfterPymt
	 */
	public final double getPricinpalBalanceAfterPymt() {
		return pricinpalBalanceAfterPymt;
	}

	/**
	 * @return the principalBalanceBeforePymt
	 */
	public final double getPrincipalBalanceBeforePymt() {
		return principalBalanceBeforePymt;
	}
	
	/**
	 * @return the toInterest
	 */
	public final double getToInterest() {
		return toInterest;
	}

	/**
	 * @return the toPrincipal
	 */
	public final double getToPrincipal() {
		return toPrincipal;
	}

	/**
	 * @return the totalAmountPaid
	 */
	public final double getTotalAmountPaid() {
		return totalAmountPaid;
	}

	/**
	 * @return the totalInterestPaid
	 */
	public final double getTotalInterestPaid() {
		return totalInterestPaid;
	}

	/**
	 * @return the totalPrincipalPaid
	 */
	public final double getTotalPrincipalPaid() {
		return totalPrincipalPaid;
	}
}
