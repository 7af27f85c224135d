/*
 * Groups the borrower's personal, credit, company and verification-status sections, each parsed by
 * its own class from the matching sub-object of the JSONObject passed to deserialize. LoanContent
 * calls this with its borrowerData sub-object, and the getters return the children built by the
 * last call.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class LoanContentBorrowerData implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private LoanContentBorrowerDataPersonalData personalData;
	private LoanContentBorrowerDataCreditData creditData;
	private LoanContentBorrowerDataCompanyData companyData;
	private LoanContentBorrowerDataVerificationStatus verificationStatus;
	
	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		// A new child is made on every call, so a repeated deserialize never reuses state from the
		// previous parse; a JSONException partway leaves the earlier sections already replaced.
		personalData = new LoanContentBorrowerDataPersonalData();
		personalData.deserialize(JsonHelper.getObject(jo, "personalData"));
		
		creditData = new LoanContentBorrowerDataCreditData();
		creditData.deserialize(JsonHelper.getObject(jo, "creditData"));
		
		companyData = new LoanContentBorrowerDataCompanyData();
		companyData.deserialize(JsonHelper.getObject(jo, "companyData"));
		
		verificationStatus = new LoanContentBorrowerDataVerificationStatus();
		verificationStatus.deserialize(JsonHelper.getObject(jo, "verificationStatus"));
	}
	
	public final LoanContentBorrowerDataCompanyData getCompanyData() {
		return companyData;
	}
	
	public final LoanContentBorrowerDataCreditData getCreditData() {
		return creditData;
	}
	
	public final LoanContentBorrowerDataPersonalData getPersonalData() {
		return personalData;
	}
	
	public final LoanContentBorrowerDataVerificationStatus getVerificationStatus() {
		return verificationStatus;
	}
}
