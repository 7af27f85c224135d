/*
 * Holds the borrower's company details, four strings and one long, jobTime, all read in
 * deserialize through JsonHelper and returned as stored by the getters.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class LoanContentBorrowerDataCompanyData implements JSONDeserializable {
	private static final long serialVersionUID = 1L;
	
	private String companySize;
	private String companyCity;
	private String companySegment;
	private String companyType;
	private long jobTime;
	
	@Override
	public final void deserialize(final JSONObject jo) throws JSONException {
		companySize = JsonHelper.getString(jo, "companySize");
		companyCity = JsonHelper.getString(jo, "companyCity");
		companySegment = JsonHelper.getString(jo, "companySegment");
		companyType = JsonHelper.getString(jo, "companyType");
		// jobTime is stored as the long JsonHelper returns for the key; nothing in this class
		// converts it or fixes a unit for it.
		jobTime = JsonHelper.getLong(jo, "jobTime");
	}
	
	public final String getCompanyCity() {
		return companyCity;
	}
	
	public final String getCompanySegment() {
		return companySegment;
	}
	
	public final String getCompanySize() {
		return companySize;
	}
	
	public final String getCompanyType() {
		return companyType;
	}
	
	public final long getJobTime() {
		return jobTime;
	}
}
