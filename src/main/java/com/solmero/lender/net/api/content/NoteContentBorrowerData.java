/*
 * Groups four nested parts of a borrower record: personal data, credit data, company data and
 * verification status. deserialize rebuilds each part from the sub-object under its own key of the
 * JSON it is given. Every call creates new child objects, so a child that a caller got from a
 * getter before a later deserialize keeps the old values. The getters return the stored children
 * themselves, so changes made through them show in this object.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

public final class NoteContentBorrowerData implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    private NoteContentBorrowerDataCompanyData companyData;
    private NoteContentBorrowerDataCreditData creditData;
    private NoteContentBorrowerDataPersonalData personalData;
    private NoteContentBorrowerDataVerificationStatus verificationStatus;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        // Children are replaced in this order; if a later sub-object fails to parse, the earlier
        // children are already new while the rest keep their previous objects.
        this.personalData = new NoteContentBorrowerDataPersonalData();
        this.personalData.deserialize(JsonValues.object(jsonObject, "personalData"));
        this.creditData = new NoteContentBorrowerDataCreditData();
        this.creditData.deserialize(JsonValues.object(jsonObject, "creditData"));
        this.companyData = new NoteContentBorrowerDataCompanyData();
        this.companyData.deserialize(JsonValues.object(jsonObject, "companyData"));
        this.verificationStatus = new NoteContentBorrowerDataVerificationStatus();
        this.verificationStatus.deserialize(JsonValues.object(jsonObject, "verificationStatus"));
    }
    
    /**
     * 
     * @return company data.
     */
    public final NoteContentBorrowerDataCompanyData getCompanyData() {
        return this.companyData;
    }
    
    /**
     * 
     * @return credit data.
     */
    public final NoteContentBorrowerDataCreditData getCreditData() {
        return this.creditData;
    }
    
    /**
     * 
     * @return personal data.
     */
    public final NoteContentBorrowerDataPersonalData getPersonalData() {
        return this.personalData;
    }
    
    /**
     * 
     * @return verification status.
     */
    public final NoteContentBorrowerDataVerificationStatus getVerificationStatus() {
        return this.verificationStatus;
    }
}
