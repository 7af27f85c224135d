/*
 * Groups three parts of a note's market view: note data, secondary-market data and cart summary.
 * deserialize rebuilds each part from the sub-object under its own key of the JSON it is given.
 * Every call creates fresh children, so objects taken from the getters earlier keep their old
 * values, while the getters return the children currently held.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

public final class NoteContentMarketsData implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    private NoteContentMarketsDataCartItemSummary cartItemSummary;
    private NoteContentMarketsDataNoteData noteData;
    private NoteContentMarketsDataSecondaryMarketData secondaryMarketData;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        // Children are rebuilt in this order; if a later sub-object fails to parse, the earlier
        // ones are already replaced and the rest keep their previous objects.
        this.noteData = new NoteContentMarketsDataNoteData();
        this.noteData.deserialize(JsonValues.object(jsonObject, "noteData"));
        this.secondaryMarketData = new NoteContentMarketsDataSecondaryMarketData();
        this.secondaryMarketData.deserialize(JsonValues.object(jsonObject, "secondaryMarketData"));
        this.cartItemSummary = new NoteContentMarketsDataCartItemSummary();
        this.cartItemSummary.deserialize(JsonValues.object(jsonObject, "cartItemSummary"));
    }
    
    /**
     * 
     * @return cartItemSummary.
     */
    public final NoteContentMarketsDataCartItemSummary getCartItemSummary() {
        return this.cartItemSummary;
    }
    
    /**
     * 
     * @return noteData.
     */
    public final NoteContentMarketsDataNoteData getNoteData() {
        return this.noteData;
    }
    
    /**
     * 
     * @return secondaryMarketData.
     */
    public final NoteContentMarketsDataSecondaryMarketData getSecondaryMarketData() {
        return this.secondaryMarketData;
    }
}
