/*
 * Page of held loan notes, pairing the notes list with totalRecords. Both are Jackson-bound and
 * null when absent, and totalRecords is a separate value from the list length.
 */
package com.solmero.lender.data.entity.order;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserLoanNotes implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * 债权列表.
     */
    @JsonProperty
    private List<UserLoanNotesDetail> notes;
    /**
     * 总条数.
     */
    @JsonProperty
    private Integer totalRecords;

    public List<UserLoanNotesDetail> getNotes() {
        return notes;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }
}
