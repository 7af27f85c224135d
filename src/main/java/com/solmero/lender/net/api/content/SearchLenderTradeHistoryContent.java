/*
 * Reads one page of the lender's trade history. deserialize stores the reported total and turns
 * each element of the "notes" array into a SearchLenderTradeHistoryContentNotes, and the getters
 * return both.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonHelper;

public final class SearchLenderTradeHistoryContent implements JSONDeserializable {

	private static final long serialVersionUID = 1L;
	
	private SearchLenderTradeHistoryContentNotes[] notes;
	private int totalRecords;

	@Override
	public final void deserialize(final JSONObject json) throws JSONException {
		// totalRecords is kept as sent and is not compared with the number of notes actually read.
		totalRecords = JsonHelper.getInt(json, "totalRecords");
		final JSONArray notesArr = JsonHelper.getJSONArray(json, "notes");
		// A null array becomes a zero-length one. If an element read throws, the earlier slots
		// stay filled and the later ones stay null.
		if (notesArr == null) {
			notes = new SearchLenderTradeHistoryContentNotes[0];
		} else {
			notes = new SearchLenderTradeHistoryContentNotes[notesArr.length()];
			for (int i = 0; i < notes.length; i++) {
				notes[i] = new SearchLenderTradeHistoryContentNotes();
				notes[i].deserialize(notesArr.getJSONObject(i));
			}
		}
	}

	/**
	 * Returns the stored array itself, so a caller that writes into it changes this object's
	 * contents.
	 */
	public final SearchLenderTradeHistoryContentNotes[] getNotes() {
		return notes;
	}

	public final int getTotalRecords() {
		return totalRecords;
	}

}
