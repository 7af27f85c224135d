package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

/**
 * Cargo class which represents 'loansStatistics' field of 'summaryValues' field of 'content' field
 * of the lenderSummary request.
 */
public final class LrSummaryContentSummaryLoansStatistics implements JSONDeserializable {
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
        // Each of the six keys is read on its own, so the order of these reads carries no meaning.
        // A JSONException from any read leaves the earlier fields updated and the later ones
        // unchanged. Before the first call, every getter returns 0.
        this.valueA = JsonValues.integer(jsonObject, "A");
        this.valueC = JsonValues.integer(jsonObject, "C");
        this.valueB = JsonValues.integer(jsonObject, "B");
        this.valueE = JsonValues.integer(jsonObject, "E");
        this.valueD = JsonValues.integer(jsonObject, "D");
        this.valueF = JsonValues.integer(jsonObject, "F");
    }

    /**
     * Gets representation of A field.
     * @return A field value.
     */
    public final int getA() {
        return this.valueA;
    }

    /**
     * Gets representation of B field.
     * @return B field value.
     */
    public final int getB() {
        return this.valueB;
    }

    /**
     * Gets representation of C field.
     * @return C field value.
     */
    public final int getC() {
        return this.valueC;
    }

    /**
     * Gets representation of D field.
     * @return D field value.
     */
    public final int getD() {
        return this.valueD;
    }

    /**
     * Gets representation of E field.
     * @return E field value.
     */
    public final int getE() {
        return this.valueE;
    }

    /**
     * Gets representation of F field.
     * @return F field value.
     */
    public final int getF() {
        return this.valueF;
    }

}
