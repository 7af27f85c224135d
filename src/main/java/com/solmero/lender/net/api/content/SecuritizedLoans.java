/*
 * Reads a page of securitized loans: deserialize takes totalRecords and turns each element of the
 * securitizedLoans array into a SecuritizedLoan, stored in a raw List in array order.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("UnusedDeclaration")
public class SecuritizedLoans implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private List securitizedLoans;
    private int totalRecords;

    public List getSecuritizedLoans() {
        return securitizedLoans;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    @Override
    public void deserialize(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }
        totalRecords = object.optInt("totalRecords");

        JSONArray list = object.optJSONArray("securitizedLoans");
        // Created before the array check, so a missing array still yields an empty list; only a
        // null object or no deserialize call leaves it null.
        securitizedLoans = new ArrayList();
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.length(); i++) {
            SecuritizedLoan securitizedLoan = new SecuritizedLoan();
            // getJSONObject throws for a non-object element, which ends the loop and keeps the
            // loans already added.
            securitizedLoan.deserialize(list.getJSONObject(i));
            securitizedLoans.add(securitizedLoan);
        }
    }

}
