/*
 * Reads one number, amount, from a JSONObject and exposes it through getAmount.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONObject;

public class GetYesterdayEarningsContent implements JSONDeserializable {
    private static final long serialVersionUID = 1L;

    private double amount;

    @Override
    public void deserialize(JSONObject jo) {
        // A null object is skipped, leaving amount at its prior value, which is 0.0 on a fresh
        // instance; a missing or non-numeric amount gives 0.
        if (jo != null) {
            this.amount = jo.optDouble("amount", 0);
        }
    }

    public double getAmount() {
        return amount;
    }

}
