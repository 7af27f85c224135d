/*
 * Records whether the note is in the cart and the total amount of items in the cart, read from
 * "inCart" and "totalAmountOfItemsInCart". The two values are read separately and not checked
 * against each other, so inCart can be false while the total is nonzero.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

public final class NoteContentMarketsDataCartItemSummary implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    private boolean inCart;
    private double totalAmountOfItemsInCart;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        this.totalAmountOfItemsInCart = JsonValues.doubleValue(jsonObject, "totalAmountOfItemsInCart");
        this.inCart = JsonValues.bool(jsonObject, "inCart");
    }
    
    public final boolean getInCart() {
        return this.inCart;
    }
    
    public final double getTotalAmountOfItemsInCart() {
        return this.totalAmountOfItemsInCart;
    }
}
