/*
 * Holds six integers read from the keys "A" to "F" of one JSON object; deserialize fills them and
 * each getter returns the value stored for its key. The keys are read in the order A, C, B, E, D,
 * F, but each lands in its own field, so the order has no effect unless a read throws. In that
 * case the fields read before the failure keep their new values and the others keep their old
 * ones.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

public final class LrSummaryContentSummaryValuesLoansStatistics implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    private int valueA;
    private int valueB;
    private int valueC;
    private int valueD;
    private int valueE;
    private int valueF;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        this.valueA = JsonValues.integer(jsonObject, "A");
        this.valueC = JsonValues.integer(jsonObject, "C");
        this.valueB = JsonValues.integer(jsonObject, "B");
        this.valueE = JsonValues.integer(jsonObject, "E");
        this.valueD = JsonValues.integer(jsonObject, "D");
        this.valueF = JsonValues.integer(jsonObject, "F");
    }

    public final int getA() {
        return this.valueA;
    }

    public final int getB() {
        return this.valueB;
    }

    public final int getC() {
        return this.valueC;
    }

    public final int getD() {
        return this.valueD;
    }

    public final int getE() {
        return this.valueE;
    }

    public final int getF() {
        return this.valueF;
    }

}
