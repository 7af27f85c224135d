/*
 * Reads one investment record from a JSON object into fields that the getters return unchanged: a
 * user name, an amount and a buy date.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class GetInvestRecordsContentRecords implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private String username;
    /**
     * amount is a double read with JsonHelper.getDouble.
     */
    private double amount;
    /**
     * buyDate stays the string sent, and no date parsing happens here.
     */
    private String buyDate;

    @Override
    public final void deserialize(JSONObject json) throws JSONException {
        this.username = JsonHelper.getString(json, "username");
        this.amount = JsonHelper.getDouble(json, "amount");
        this.buyDate = JsonHelper.getString(json, "buyDate");
    }


    /**
     * @api.field amount
     */
    public final double getAmount() {
        return amount;
    }

    /**
     * @api.field buyDate
     */
    public final String getBuyDate() {
        return buyDate;
    }

    /**
     * @api.field username
     */
    public final String getUsername() {
        return username;
    }

}
