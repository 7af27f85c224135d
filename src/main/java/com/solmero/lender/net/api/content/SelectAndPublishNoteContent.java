/*
 * Carries a single tradeId read through JsonHelper from the response object; getTradeId returns 0
 * until deserialize has run.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

@SuppressWarnings("UnusedDeclaration")
public final class SelectAndPublishNoteContent implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private int tradeId;

    @Override
    public void deserialize(final JSONObject object) throws JSONException {
        this.tradeId = JsonHelper.getInt(object, "tradeId");
    }

    public int getTradeId() {
        return this.tradeId;
    }

}
