/*
 * Aggregate figures of a lender's notes, read field by field in deserialize from upper-case keys
 * that equal the field names. Counts and three amounts (TRADE_ASKING_PRICE, LOAN_AMOUNT,
 * LOAN_APP_AMNT) go through readInt, the rest through readDouble. Each getter returns one field
 * unchanged, and fields keep their defaults of 0 until deserialize runs.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldReader;

public final class GetLenderNotesContentSummaryData implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The JSON keys are the string literals in deserialize, not the field names. Renaming a field
	 * therefore leaves what is read unchanged, but a key string must match the response exactly.
	 */
	private int CNT_LATE;
	private double PAYMENTS_RECEIVED;
	private double SL_FEE_ACCRUAL;
	/**
	 * TRADE_ASKING_PRICE is declared int although it is an amount, so its getter returns a whole
	 * number, unlike the double amounts around it.
	 */
	private int TRADE_ASKING_PRICE;
	private double SL_FEES_RECEIVED;
	private int CNT_GRACE;
	private double LATE_FEES_RECEIVED;
	private double OUTSTANDING_PRINCIPAL;
	private double INTEREST_EARNED;
	private int CNT_CURRENT;
	private double PRORATED_INT_ACCRUAL;
	private double INTEREST_RECEIVED;
	/**
	 * LOAN_AMOUNT and LOAN_APP_AMNT are int for the same reason, while DUE_AMNT, MTL_PYMNT and the
	 * other money fields are double.
	 */
	private int LOAN_AMOUNT;
	private double DUE_AMNT;
	private double COMMITTED_AMOUNT;
	private int LOAN_APP_AMNT;
	private double MTL_PYMNT;
	private double PRINCIPAL_RECEIVED;
	private int LOANS_COUNT;
	private int CNT_DEFAULT;

	@Override
	public final void deserialize(JSONObject jsonObject) throws JSONException {
		// The read order differs from the declaration order and has no effect, because each key is
		// read on its own. If one read throws, the fields after it keep their previous values.
		this.CNT_LATE = JsonFieldReader.readInt(jsonObject, "CNT_LATE");
		this.PAYMENTS_RECEIVED = JsonFieldReader.readDouble(jsonObject, "PAYMENTS_RECEIVED");
		this.TRADE_ASKING_PRICE = JsonFieldReader.readInt(jsonObject, "TRADE_ASKING_PRICE");
		this.SL_FEES_RECEIVED = JsonFieldReader.readDouble(jsonObject, "SL_FEES_RECEIVED");
		this.CNT_GRACE = JsonFieldReader.readInt(jsonObject, "CNT_GRACE");
		this.SL_FEE_ACCRUAL = JsonFieldReader.readDouble(jsonObject, "SL_FEE_ACCRUAL");
		this.LATE_FEES_RECEIVED = JsonFieldReader.readDouble(jsonObject, "LATE_FEES_RECEIVED");
		this.OUTSTANDING_PRINCIPAL = JsonFieldReader.readDouble(jsonObject, "OUTSTANDING_PRINCIPAL");
		this.PRORATED_INT_ACCRUAL = JsonFieldReader.readDouble(jsonObject, "PRORATED_INT_ACCRUAL");
		this.INTEREST_EARNED = JsonFieldReader.readDouble(jsonObject, "INTEREST_EARNED");
		this.CNT_CURRENT = JsonFieldReader.readInt(jsonObject, "CNT_CURRENT");
		this.INTEREST_RECEIVED = JsonFieldReader.readDouble(jsonObject, "INTEREST_RECEIVED");
		this.LOAN_AMOUNT = JsonFieldReader.readInt(jsonObject, "LOAN_AMOUNT");
		this.DUE_AMNT = JsonFieldReader.readDouble(jsonObject, "DUE_AMNT");
		this.COMMITTED_AMOUNT = JsonFieldReader.readDouble(jsonObject, "COMMITTED_AMOUNT");
		this.LOAN_APP_AMNT = JsonFieldReader.readInt(jsonObject, "LOAN_APP_AMNT");
		this.MTL_PYMNT = JsonFieldReader.readDouble(jsonObject, "MTL_PYMNT");
		this.PRINCIPAL_RECEIVED = JsonFieldReader.readDouble(jsonObject, "PRINCIPAL_RECEIVED");
		this.LOANS_COUNT = JsonFieldReader.readInt(jsonObject, "LOANS_COUNT");
		this.CNT_DEFAULT = JsonFieldReader.readInt(jsonObject, "CNT_DEFAULT");
	}

	/**
	 * Getter names copy the upper-case field names, so getCNT_CURRENT returns CNT_CURRENT.
	 */
	public final int getCNT_CURRENT() {
		return this.CNT_CURRENT;
	}

	public final int getCNT_DEFAULT() {
		return this.CNT_DEFAULT;
	}

	public final int getCNT_GRACE() {
		return this.CNT_GRACE;
	}

	public final int getCNT_LATE() {
		return this.CNT_LATE;
	}

	public final double getCOMMITTED_AMOUNT() {
		return this.COMMITTED_AMOUNT;
	}

	public final double getDUE_AMNT() {
		return this.DUE_AMNT;
	}

	public final double getINTEREST_EARNED() {
		return this.INTEREST_EARNED;
	}

	public final double getINTEREST_RECEIVED() {
		return this.INTEREST_RECEIVED;
	}

	public final double getLATE_FEES_RECEIVED() {
		return this.LATE_FEES_RECEIVED;
	}

	public final int getLOANS_COUNT() {
		return this.LOANS_COUNT;
	}

	public final int getLOAN_AMOUNT() {
		return this.LOAN_AMOUNT;
	}

	public final int getLOAN_APP_AMNT() {
		return this.LOAN_APP_AMNT;
	}

	public final double getMTL_PYMNT() {
		return this.MTL_PYMNT;
	}

	public final double getOUTSTANDING_PRINCIPAL() {
		return this.OUTSTANDING_PRINCIPAL;
	}

	public final double getPAYMENTS_RECEIVED() {
		return this.PAYMENTS_RECEIVED;
	}

	public final double getPRINCIPAL_RECEIVED() {
		return this.PRINCIPAL_RECEIVED;
	}

	public final double getPRORATED_INT_ACCRUAL() {
		return this.PRORATED_INT_ACCRUAL;
	}

	public final double getSL_FEES_RECEIVED() {
		return this.SL_FEES_RECEIVED;
	}

	public final double getSL_FEE_ACCRUAL() {
		return this.SL_FEE_ACCRUAL;
	}

	public final int getTRADE_ASKING_PRICE() {
		return this.TRADE_ASKING_PRICE;
	}
}
