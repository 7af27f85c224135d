/*
 * Turns a JSON page of packaged lender notes into a total count, an items array and a summary
 * object, filling each child through its own deserialize call. It has the same shape as
 * GetInvestRecordsContent, with items in place of records.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class GetLenderPackagedNotesContent implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private int totalRecords;

    private GetLenderPackagedNotesContentItems[] items;

    private GetLenderPackagedNotesContentSummaryData summaryData;

    @Override
    public final void deserialize(JSONObject json) throws JSONException {

        totalRecords = JsonHelper.getInt(json, "totalRecords");

        JSONArray itemsArray = JsonHelper.getJSONArray(json, "items");
        // A null items array becomes a zero-length one, so getItems is non-null once this step has
        // run.
        if (itemsArray == null) {
            this.items = new GetLenderPackagedNotesContentItems[0];
        } else {
            this.items = new GetLenderPackagedNotesContentItems[itemsArray.length()];
            for (int i = 0; i < items.length; i++) {
                this.items[i] = new GetLenderPackagedNotesContentItems();
                this.items[i].deserialize(itemsArray.getJSONObject(i));
            }
        }

        // The new summary object is assigned before its deserialize runs. If that call throws,
        // summaryData still points at the new, partly filled object.
        this.summaryData = new GetLenderPackagedNotesContentSummaryData();
        this.summaryData.deserialize(JsonHelper.getJSONObject(json, "summaryData"));

    }

    public final int getTotalRecords() {
        return totalRecords;
    }

    public final GetLenderPackagedNotesContentItems[] getItems() {
        return items;
    }

    public final GetLenderPackagedNotesContentSummaryData getSummaryData() {
        return summaryData;
    }

}
