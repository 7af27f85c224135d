/*
 * Holds one page of invited friends, each with a cell phone and a registDate number, plus a total
 * count, on top of the Content base type.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class InvitationRefererContent extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private ArrayList<FriendDetails> list;
    @JsonProperty
    private int totalRecords;

    public int getTotalRecords() {
        return totalRecords;
    }

    /**
     * Reads the JSON key "list" under a different name; it is null when the key is absent.
     */
    public ArrayList<FriendDetails> getFriendDetailsList() {
        return list;
    }

    public static class FriendDetails extends Content {

        @JsonProperty
        private String cellPhone;
        @JsonProperty
        private long registDate;

        public String getCellPhone() {
            return cellPhone;
        }

        public long getRegistDate() {
            return registDate;
        }
    }
}
