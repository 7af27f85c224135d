/*
 * Page of transfer-listed notes: the notes list plus a totalRecords count, both bound by Jackson.
 * Either is null when its key is absent, so unbox totalRecords only after a null check.
 */
package com.solmero.lender.data.entity.order;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 转让中债权.
 */
public class TransferredNotes implements Entity {

    private static final long serialVersionUID = 1L;
    /**
     * 债权.
     */
    @JsonProperty
    private List<TransferedNoteDetail> notes;
    /**
     * 总条数.
     */
    @JsonProperty
    private Integer totalRecords;

    public List<TransferedNoteDetail> getNotes() {
        return notes;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }
}
