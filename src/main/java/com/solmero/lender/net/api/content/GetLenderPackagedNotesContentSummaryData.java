package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

/**
 * Summary values read from one JSON object. Field names copy the keys, which are upper snake case
 * except totalLoanNumber.
 */
public final class GetLenderPackagedNotesContentSummaryData implements
				JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private int CNT_CURRENT;
	private int CNT_DEFAULT;
	private int CNT_GRACE;
	private int CNT_LATE;
	private double COMMITTED_AMOUNT;
	private double DUE_AMNT;
	private double INTEREST_EARNED;
	private double INTEREST_RECEIVED;
	/**
	 * LATE_FEES_RECEIVED, LOAN_AMOUNT, LOAN_APP_AMNT and PRINCIPAL_RECEIVED are int and paired
	 * with JsonValues.integer, like the counts. The other amounts are double and paired with JsonValues.doubleValue, so a field's
	 * type and its call must change together.
	 */
	private int LATE_FEES_RECEIVED;
	private int LOAN_AMOUNT;
	private int LOANS_COUNT;
	private int LOAN_APP_AMNT;
	private double MTL_PYMNT;
	private double OUTSTANDING_PRINCIPAL;
	private double PAYMENTS_RECEIVED;
	private int PRINCIPAL_RECEIVED;
	private double PRORATED_INT_ACCRUAL;
	private double SL_FEES_RECEIVED;
	private double SL_FEE_ACCRUAL;
	private double TRADE_ASKING_PRICE;
	private int totalLoanNumber;
	
	/**
	 * Every field is assigned exactly once, in no required order. A JSONException midway leaves
	 * earlier fields updated and later ones unchanged.
	 */
	@Override
	public final void deserialize(JSONObject object) 
					throws JSONException {
		CNT_LATE = JsonValues.integer(object, "CNT_LATE");
		PAYMENTS_RECEIVED = JsonValues.doubleValue(object, "PAYMENTS_RECEIVED"); 
		TRADE_ASKING_PRICE = JsonValues.doubleValue(object, "TRADE_ASKING_PRICE");
		SL_FEES_RECEIVED = JsonValues.doubleValue(object, "SL_FEES_RECEIVED");
		CNT_GRACE = JsonValues.integer(object, "CNT_GRACE");
		SL_FEE_ACCRUAL = JsonValues.doubleValue(object, "SL_FEE_ACCRUAL");
		totalLoanNumber = JsonValues.integer(object, "totalLoanNumber");
		OUTSTANDING_PRINCIPAL = JsonValues.doubleValue(object, "OUTSTANDING_PRINCIPAL");
		PRORATED_INT_ACCRUAL = JsonValues.doubleValue(object, "PRORATED_INT_ACCRUAL");
		INTEREST_EARNED = JsonValues.doubleValue(object, "INTEREST_EARNED");
		CNT_CURRENT = JsonValues.integer(object, "CNT_CURRENT");
		INTEREST_RECEIVED = JsonValues.doubleValue(object, "INTEREST_RECEIVED");
		LOAN_AMOUNT = JsonValues.integer(object, "LOAN_AMOUNT");
		DUE_AMNT = JsonValues.doubleValue(object, "DUE_AMNT");
		COMMITTED_AMOUNT = JsonValues.doubleValue(object, "COMMITTED_AMOUNT");
		LOAN_APP_AMNT = JsonValues.integer(object, "LOAN_APP_AMNT");
		MTL_PYMNT = JsonValues.doubleValue(object, "MTL_PYMNT");
		PRINCIPAL_RECEIVED = JsonValues.integer(object, "PRINCIPAL_RECEIVED");
		LATE_FEES_RECEIVED = JsonValues.integer(object, "LATE_FEES_RECEIVED");
		LOANS_COUNT = JsonValues.integer(object, "LOANS_COUNT");
		CNT_DEFAULT = JsonValues.integer(object, "CNT_DEFAULT");
	}

	/**
	 * @return the cNT_CURRENT
	 */
	public final int getCNT_CURRENT() {
		return CNT_CURRENT;
	}

	/**
	 * @return the cNT_DEFAULT
	 */
	public final int getCNT_DEFAULT() {
		return CNT_DEFAULT;
	}

	/**
	 * @return the cNT_GRACE
	 */
	public final int getCNT_GRACE() {
		return CNT_GRACE;
	}

	/**
	 * @return the cNT_LATE
	 */
	public final int getCNT_LATE() {
		return CNT_LATE;
	}

	/**
	 * @return the cOMMITTED_AMOUNT
	 */
	public final double getCOMMITTED_AMOUNT() {
		return COMMITTED_AMOUNT;
	}

	/**
	 * @return the dUE_AMNT
	 */
	public final double getDUE_AMNT() {
		return DUE_AMNT;
	}

	/**
	 * @return the iNTEREST_EARNED
	 */
	public final double getINTEREST_EARNED() {
		return INTEREST_EARNED;
	}

	/**
	 * @return the iNTEREST_RECEIVED
	 */
	public final double getINTEREST_RECEIVED() {
		return INTEREST_RECEIVED;
	}

	/**
	 * @return the lATE_FEES_RECEIVED
	 */
	public final int getLATE_FEES_RECEIVED() {
		return LATE_FEES_RECEIVED;
	}

	/**
	 * @return the lOANS_COUNT
	 */
	public final int getLOANS_COUNT() {
		return LOANS_COUNT;
	}

	/**
	 * @return the lOAN_AMOUNT
	 */
	public final int getLOAN_AMOUNT() {
		return LOAN_AMOUNT;
	}

	/**
	 * @return the lOAN_APP_AMNT
	 */
	public final int getLOAN_APP_AMNT() {
		return LOAN_APP_AMNT;
	}

	/**
	 * @return the mTL_PYMNT
	 */
	public final double getMTL_PYMNT() {
		return MTL_PYMNT;
	}

	/**
	 * @return the oUTSTANDING_PRINCIPAL
	 */
	public final double getOUTSTANDING_PRINCIPAL() {
		return OUTSTANDING_PRINCIPAL;
	}

	/**
	 * @return the pAYMENTS_RECEIVED
	 */
	public final double getPAYMENTS_RECEIVED() {
		return PAYMENTS_RECEIVED;
	}

	/**
	 * @return the pRINCIPAL_RECEIVED
	 */
	public final int getPRINCIPAL_RECEIVED() {
		return PRINCIPAL_RECEIVED;
	}

	/**
	 * @return the pRORATED_INT_ACCRUAL
	 */
	public final double getPRORATED_INT_ACCRUAL() {
		return PRORATED_INT_ACCRUAL;
	}

	/**
	 * @return the sL_FEES_RECEIVED
	 */
	public final double getSL_FEES_RECEIVED() {
		return SL_FEES_RECEIVED;
	}

	/**
	 * @return the sL_FEE_ACCRUAL
	 */
	public final double getSL_FEE_ACCRUAL() {
		return SL_FEE_ACCRUAL;
	}

	/**
	 * @return the tRADE_ASKING_PRICE
	 */
	public final double getTRADE_ASKING_PRICE() {
		return TRADE_ASKING_PRICE;
	}

	/**
	 * @return the totalLoanNumber
	 */
	public final int getTotalLoanNumber() {
		return totalLoanNumber;
	}
}
