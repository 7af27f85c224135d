package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.mg;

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
        // Reads the same six single-letter keys as LrSummaryContentSummaryLoansStatistics, and
        // this is the type LrSummaryContentSummaryValues fills. Each read stands alone, so their
        // order is free, and every getter returns 0 until deserialize runs.
        this.valueA = mg.c(jsonObject, "A");
        this.valueC = mg.c(jsonObject, "C");
        this.valueB = mg.c(jsonObject, "B");
        this.valueE = mg.c(jsonObject, "E");
        this.valueD = mg.c(jsonObject, "D");
        this.valueF = mg.c(jsonObject, "F");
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
