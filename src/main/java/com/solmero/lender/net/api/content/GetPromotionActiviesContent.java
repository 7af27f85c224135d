/*
 * Reads a total count and an "activities" array, turning each array element, in order, into a
 * GetPromotionActiviesContentItems.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldReader;

public class GetPromotionActiviesContent implements JSONDeserializable {
    private static final long serialVersionUID = 1l;
    private int totalRecords;
    private GetPromotionActiviesContentItems[] activities;

    @Override
    public void deserialize(JSONObject source) throws JSONException {
        // totalRecords is taken from the server's own count, not from the array length, so the two
        // can differ.
        this.totalRecords = JsonFieldReader.getInt(source, "totalRecords");

        JSONArray activitiesJsonArray = JsonFieldReader.getJSONArray(source, "activities");
        // A missing array becomes an empty one, so after deserialize the getter returns an array
        // rather than null.
        if (activitiesJsonArray == null) {
            this.activities = new GetPromotionActiviesContentItems[0];
        } else {
            this.activities = new GetPromotionActiviesContentItems[activitiesJsonArray.length()];
            for (int i = 0; i < this.activities.length; i++) {
                this.activities[i] = new GetPromotionActiviesContentItems();
                // getJSONObject throws JSONException for an element that is not an object, leaving
                // the later slots null.
                this.activities[i].deserialize(activitiesJsonArray.getJSONObject(i));
            }
        }
    }

    public GetPromotionActiviesContentItems[] getPromotionActiviesContentItems() {
        return activities;
    }

    public int getTotal() {
        return totalRecords;
    }
}
