package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of the user's holdings in one plan: when each was bought and its principal.
 */
public class MyPlansHoldDetailsContent extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private List<HoldItem> holdingList;
    @JsonProperty
    private int totalRecords;

    public List<HoldItem> getHoldingList() {
        return holdingList;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public static class HoldItem extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private long buyDate;
        @JsonProperty
        private double holdPrincipal;
        @JsonProperty
        private long lpId;

        public long getBuyDate() {
            return buyDate;
        }

        public double getHoldPrincipal() {
            return holdPrincipal;
        }

        /** The id of this holding (the user's plan note). */
        public long getLpId() {
            return lpId;
        }
    }
}
