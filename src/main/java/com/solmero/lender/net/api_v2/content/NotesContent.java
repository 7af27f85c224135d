package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.solmero.lender.net.api.content.GetLenderNotesContentItems;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A page of the lender's notes: the notes and how many there are in all.
 */
public class NotesContent extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private GetLenderNotesContentItems[] items;
    @JsonProperty
    private int totalRecords;

    public GetLenderNotesContentItems[] getItems() {
        return items;
    }

    public int getTotalRecords() {
        return totalRecords;
    }
}
