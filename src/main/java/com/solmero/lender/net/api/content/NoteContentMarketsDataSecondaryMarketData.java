/*
 * Holds one secondary-market trade record read from a JSON object. deserialize copies six keys
 * into fields of the same names, and the getters return them unchanged. Before deserialize runs,
 * the fields keep Java defaults: zero, false or null.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class NoteContentMarketsDataSecondaryMarketData implements JSONDeserializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Time values are stored as long exactly as the helper returns them, with no unit conversion
	 * here.
	 */
	private long expirationTime;
	private boolean isTradeOwner;
	private long listingTimeLeft;
	private double salePrice;
	private int tradeId;
	private String tradeStatus;

	@Override
	public final void deserialize(final JSONObject json) throws JSONException {
		tradeId = JsonHelper.getInt(json, "tradeId");
		isTradeOwner = JsonHelper.getBoolean(json, "isTradeOwner");
		listingTimeLeft = JsonHelper.getLong(json, "listingTimeLeft");
		salePrice = JsonHelper.getDouble(json, "salePrice");
		expirationTime = JsonHelper.getLong(json, "expirationTime");
		tradeStatus = JsonHelper.getString(json, "tradeStatus");
	}

	public final long getExpirationTime() {
		return expirationTime;
	}

	public final boolean getIsTradeOwner() {
		return isTradeOwner;
	}

	public final long getListingTimeLeft() {
		return listingTimeLeft;
	}

	public final double getSalePrice() {
		return salePrice;
	}

	public final int getTradeId() {
		return tradeId;
	}

	public final String getTradeStatus() {
		return tradeStatus;
	}

}
