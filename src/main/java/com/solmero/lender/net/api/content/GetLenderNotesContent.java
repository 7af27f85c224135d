/*
 * Turns a JSON page of lender notes into a total count, an items array, a summary object and a
 * classify-list array. Items are built differently from the other children: each item object is
 * turned back into text and passed to JsonUtils.fromJson with the item class. The summary and
 * classify entries are created with new and filled by their own deserialize.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;
import com.solmero.lender.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class GetLenderNotesContent implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private int totalRecords;

    private GetLenderNotesContentItems[] items;

    private GetLenderNotesContentSummaryData summaryData;

    private GetLenderNotesContentClassifyList[] classifyList;

    @Override
    public final void deserialize(JSONObject json) throws JSONException {

        totalRecords = JsonHelper.getInt(json, "totalRecords");

        JSONArray itemsArray = JsonHelper.getJSONArray(json, "items");
        if (itemsArray == null) {
            this.items = new GetLenderNotesContentItems[0];
        } else {
            this.items = new GetLenderNotesContentItems[itemsArray.length()];
            for (int i = 0; i < items.length; i++) {
                // Each element is written back to text with toString and rebuilt by
                // JsonUtils.fromJson. The item is therefore mapped by that utility's rules, not by
                // a deserialize call here.
                this.items[i] = JsonUtils.fromJson(itemsArray.getJSONObject(i).toString(), GetLenderNotesContentItems.class);
            }
        }

        // Built between the two arrays, so a JSONException here leaves items replaced and
        // classifyList as it was.
        this.summaryData = new GetLenderNotesContentSummaryData();
        this.summaryData.deserialize(JsonHelper.getJSONObject(json, "summaryData"));

        JSONArray classifyListArray = JsonHelper.getJSONArray(json, "classifyList");
        // Same null-to-empty rule as items: a null array yields a zero-length classifyList rather
        // than null.
        if (classifyListArray == null) {
            this.classifyList = new GetLenderNotesContentClassifyList[0];
        } else {
            this.classifyList = new GetLenderNotesContentClassifyList[classifyListArray.length()];
            for (int i = 0; i < classifyList.length; i++) {
                this.classifyList[i] = new GetLenderNotesContentClassifyList();
                this.classifyList[i].deserialize(classifyListArray.getJSONObject(i));
            }
        }
    }

    public final int getTotalRecords() {
        return totalRecords;
    }

    public final GetLenderNotesContentItems[] getItems() {
        return items;
    }

    public final GetLenderNotesContentSummaryData getSummaryData() {
        return summaryData;
    }

    public final GetLenderNotesContentClassifyList[] getClassifyList() {
        return classifyList;
    }

}
