/*
 * Turns a JSON page of investment records into a total count, an array of record objects and one
 * summary object, filling each child through its own deserialize call. Before deserialize runs,
 * the getters return 0 and null.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class GetInvestRecordsContent implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private int totalRecords;

    private GetInvestRecordsContentRecords[] records;

    private GetInvestRecordsContentSummaryData summaryData;

    @Override
    public final void deserialize(JSONObject json) throws JSONException {

        totalRecords = JsonHelper.getInt(json, "totalRecords");

        JSONArray recordsArray = JsonHelper.getJSONArray(json, "records");
        // A null array becomes a zero-length one, so getRecords is non-null once this step has
        // run.
        if (recordsArray == null) {
            this.records = new GetInvestRecordsContentRecords[0];
        } else {
            this.records = new GetInvestRecordsContentRecords[recordsArray.length()];
            for (int i = 0; i < records.length; i++) {
                this.records[i] = new GetInvestRecordsContentRecords();
                this.records[i].deserialize(recordsArray.getJSONObject(i));
            }
        }

        // The summary is built after the records. If its deserialize throws, records are already
        // replaced and summaryData is a new object with AMOUNT still 0.
        this.summaryData = new GetInvestRecordsContentSummaryData();
        this.summaryData.deserialize(JsonHelper.getJSONObject(json, "summaryData"));
    }

    public final int getTotalRecords() {
        return totalRecords;
    }

    public final GetInvestRecordsContentRecords[] getRecords() {
        return records;
    }

    public final GetInvestRecordsContentSummaryData getSummaryData() {
        return summaryData;
    }

}
