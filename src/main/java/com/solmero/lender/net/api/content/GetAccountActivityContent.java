/*
 * Turns a JSON page of account activity into a total count and an array of record objects, each
 * filled by its own deserialize call. Both getters return field defaults (0 and null) until
 * deserialize has run.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class GetAccountActivityContent implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private int totalRecords;

    private GetAccountActivityContentRecords[] records;

    @Override
    public final void deserialize(JSONObject json) throws JSONException {

        totalRecords = JsonHelper.getInt(json, "totalRecords");

        JSONArray recordsArray = JsonHelper.getJSONArray(json, "records");
        // A null array becomes a zero-length one, so getRecords is non-null once this step has
        // run.
        if (recordsArray == null) {
            this.records = new GetAccountActivityContentRecords[0];
        } else {
            this.records = new GetAccountActivityContentRecords[recordsArray.length()];
            for (int i = 0; i < records.length; i++) {
                this.records[i] = new GetAccountActivityContentRecords();
                // The index is shared with the JSON array, which keeps the server's order.
                // getJSONObject throws JSONException if an element is not an object.
                this.records[i].deserialize(recordsArray.getJSONObject(i));
            }
        }
    }

    public final int getTotalRecords() {
        return totalRecords;
    }

    public final GetAccountActivityContentRecords[] getRecords() {
        return records;
    }

}
