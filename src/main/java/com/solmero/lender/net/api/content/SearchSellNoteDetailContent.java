/*
 * Splits a sell-note detail response into one info object and an array of note entries, each
 * parsed by its own class.
 */
package com.solmero.lender.net.api.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonFieldReader;

/**
 * SearchSellNoteDetail Content Model.
 *
 */
public final class SearchSellNoteDetailContent implements JSONDeserializable {

    private static final long serialVersionUID = 1L;

    private SearchSellNoteDetailContentInfo info;

    private SearchSellNoteDetailContentNotes[] notes;

    public final SearchSellNoteDetailContentInfo getInfo() {
        return info;
    }

    public final SearchSellNoteDetailContentNotes[] getNotes() {
        return notes;
    }

    @Override
    public final void deserialize(final JSONObject source) throws JSONException {
        // Deserialize info.
        this.info = new SearchSellNoteDetailContentInfo();
        // info is created before it is read, so once deserialize returns normally getInfo is not
        // null.
        this.info.deserialize(JsonFieldReader.getJSONObject(source, "info"));

        // Deserialize notes.
        JSONArray notesJsonArray = JsonFieldReader.getJSONArray(source, "notes");
        // A missing "notes" array becomes an empty array instead of null.
        if (notesJsonArray == null) {
            this.notes = new SearchSellNoteDetailContentNotes[0];
        } else {
            this.notes = new SearchSellNoteDetailContentNotes[notesJsonArray.length()];
            for (int i = 0; i < this.notes.length; i++) {
                this.notes[i] = new SearchSellNoteDetailContentNotes();
                // getJSONObject throws JSONException for an element that is not an object;
                // deserialize then stops with the remaining slots left null.
                this.notes[i].deserialize(notesJsonArray.getJSONObject(i));
            }
        }
    }
}
