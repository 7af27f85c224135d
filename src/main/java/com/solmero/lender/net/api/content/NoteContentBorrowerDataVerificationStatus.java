/*
 * Turns the "verified" and "unverified" JSON arrays into two String arrays by copying each element
 * in index order.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

public final class NoteContentBorrowerDataVerificationStatus implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    private String[] unverified;
    private String[] verified;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        // When JsonValues.array returns null, a zero-length array is stored instead, so callers
        // can loop over either getter's result without a null check.
        JSONArray arr = JsonValues.array(jsonObject, "verified");
        if (arr == null) {
            this.verified = new String[0];
        } else {
            // The array is sized from the JSON length, so three elements give indexes 0 to 2; if
            // getString throws partway through, the slots after the failing one stay null and
            // unverified is not touched.
            this.verified = new String[arr.length()];
            for (int i = 0; i < this.verified.length; i++) {
                this.verified[i] = arr.getString(i);
            }
        }
        arr = JsonValues.array(jsonObject, "unverified");
        if (arr == null) {
            this.unverified = new String[0];
        } else {
            this.unverified = new String[arr.length()];
            for (int i = 0; i < this.unverified.length; i++) {
                this.unverified[i] = arr.getString(i);
            }
        }
    }
    
    /**
     * 
     * @return unverified.
     */
    public final String[] getUnverified() {
        // The stored array itself is returned, so writes by a caller change this object's
        // contents.
        return this.unverified;
    }
    
    /**
     * 
     * @return verified.
     */
    public final String[] getVerified() {
        return this.verified;
    }
}
