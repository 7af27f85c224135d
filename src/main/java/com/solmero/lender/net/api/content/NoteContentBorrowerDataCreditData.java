/*
 * Keeps one value, the monthly income, read as a double from the key "monthlyIncome" of the JSON
 * object given to deserialize and returned unchanged by getMonthlyIncome.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

public final class NoteContentBorrowerDataCreditData implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    private double monthlyIncome;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        this.monthlyIncome = JsonValues.doubleValue(jsonObject, "monthlyIncome");
    }

    public final double getMonthlyIncome() {
        return this.monthlyIncome;
    }
}
