/*
 * Holds four sell-note limits read through JsonFieldReader: days until expiry, the fee percentage,
 * and the highest and lowest price percentages.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldReader;

/**
 * info for search_sell_note_detail.
 *
 */
public final class SearchSellNoteDetailContentInfo implements JSONDeserializable {
    private static final long serialVersionUID = 1L;

    private int expireDays;

    private double feePct;

    private double maxPricePct;

    /**
     * The two price bounds are stored as read; this class does not check that the minimum is at
     * most the maximum.
     */
    private double minPricePct;

    public final int getExpireDays() {
        return expireDays;
    }

    public final double getFeePct() {
        return feePct;
    }

    public final double getMaxPricePct() {
        return maxPricePct;
    }

    public final double getMinPricePct() {
        return minPricePct;
    }

    @Override
    public final void deserialize(final JSONObject source) throws JSONException {
        // Extract expireDays.
        this.expireDays = JsonFieldReader.getInt(source, "expireDays");
        // Extract feePct.
        this.feePct = JsonFieldReader.getDouble(source, "feePct");
        // Extract maxPricePct.
        this.maxPricePct = JsonFieldReader.getDouble(source, "maxPricePct");
        // Extract minPricePct.
        this.minPricePct = JsonFieldReader.getDouble(source, "minPricePct");
    }

}
