package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

/**
 * Cargo class which represents 'receiveLast12Month' field of 'summaryValues' field of 'content' field
 * of the lenderSummary request.
 */
public final class LrSummaryContentSummaryValuesReceiveLast12Month implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    private double PRINCP;
    private double INT;
    private double SLFEE;
    private double LATEFEE;
    private String MONTH;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        // One element of the receiveLast12Month array. The four amounts are read as doubles and
        // MONTH as a string. The upper-case field names mirror the JSON keys, and each key string
        // decides which member is read.
        this.PRINCP = JsonValues.doubleValue(jsonObject, "PRINCP");
        this.INT = JsonValues.doubleValue(jsonObject, "INT");
        this.SLFEE = JsonValues.doubleValue(jsonObject, "SLFEE");
        this.LATEFEE = JsonValues.doubleValue(jsonObject, "LATEFEE");
        this.MONTH = JsonValues.string(jsonObject, "MONTH", null);
    }

    /**
     * Gets 'INT' value
     * @return value.
     */
    public final double getINT() {
        return this.INT;
    }

    /**
     * Gets 'LATEFEE' value
     * @return value.
     */
    public final double getLATEFEE() {
        return this.LATEFEE;
    }

    /**
     * Gets 'MONTH' value
     * @return value.
     */
    public final String getMONTH() {
        // Null until deserialize has run.
        return this.MONTH;
    }

    /**
     * Gets 'PRINCP' value
     * @return value.
     */
    public final double getPRINCP() {
        return this.PRINCP;
    }

    /**
     * Gets 'SLFEE' value
     * @return value.
     */
    public final double getSLFEE() {
        return this.SLFEE;
    }
}
