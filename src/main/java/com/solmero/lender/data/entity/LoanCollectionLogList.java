/*
 * Holds the loan collection log entries that the JSON sends under the key "collectionLogVos"; the
 * list is null when the key is absent.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class LoanCollectionLogList implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("collectionLogVos")
    private ArrayList<LoanCollectionLog> loanCollectionLogList;

    public ArrayList<LoanCollectionLog> getLoanCollectionLogList() {
        return loanCollectionLogList;
    }
}
