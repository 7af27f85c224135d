/*
 * Stores company details from one JSON object: four text values read with JsonValues.string and a
 * job time read as a long with JsonValues.longValue. deserialize assigns each field once, so
 * calling it again overwrites all five, and the getters return the stored values unchanged.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

public final class NoteContentBorrowerDataCompanyData implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    private String companyCity;
    private String companySegment;
    private String companySize;
    private String companyType;
    private long   jobTime;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        this.companySize = JsonValues.string(jsonObject, "companySize", null);
        this.companyCity = JsonValues.string(jsonObject, "companyCity", null);
        this.companySegment = JsonValues.string(jsonObject, "companySegment", null);
        this.companyType = JsonValues.string(jsonObject, "companyType", null);
        // jobTime is kept as the long that was read; the class attaches no unit to it and does no
        // conversion.
        this.jobTime = JsonValues.longValue(jsonObject, "jobTime");
    }

    public final String getCompanyCity() {
        return this.companyCity;
    }

    public final String getCompanySegment() {
        return this.companySegment;
    }

    public final String getCompanySize() {
        return this.companySize;
    }

    public final String getCompanyType() {
        return this.companyType;
    }

    public final long getJobTime() {
        return this.jobTime;
    }

}
