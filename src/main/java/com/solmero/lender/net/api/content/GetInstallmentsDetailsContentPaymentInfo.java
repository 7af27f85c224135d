/*
 * Reads four payment settings from a JSON object into same-named fields that the getters return: a
 * sold flag, a start index with its date, and a payment method label.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class GetInstallmentsDetailsContentPaymentInfo implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both the field isSold and its getter getIsSold follow the JSON key's spelling.
     */
    private boolean isSold;
    private String startIndexDate;
    /**
     * startPaymentIndex is an int and startIndexDate is a string. This class does not relate one
     * to the other.
     */
    private int startPaymentIndex;
    private String paymentMethodLabel;

    @Override
    public final void deserialize(JSONObject json) throws JSONException {
        this.isSold = JsonHelper.getBoolean(json, "isSold");
        this.startIndexDate = JsonHelper.getString(json, "startIndexDate");
        this.startPaymentIndex = JsonHelper.getInt(json, "startPaymentIndex");
        this.paymentMethodLabel = JsonHelper.getString(json, "paymentMethodLabel");
    }


    /**
     * @api.field isSold
     */
    public final boolean getIsSold() {
        return isSold;
    }

    /**
     * @api.field paymentMethodLabel
     */
    public final String getPaymentMethodLabel() {
        return paymentMethodLabel;
    }

    /**
     * @api.field startIndexDate
     */
    public final String getStartIndexDate() {
        return startIndexDate;
    }

    /**
     * @api.field startPaymentIndex
     */
    public final int getStartPaymentIndex() {
        return startPaymentIndex;
    }

}
