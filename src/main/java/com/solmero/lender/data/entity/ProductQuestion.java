/*
 * Maps a paged question response: the JSON key list holds QuestionEntity items and totalRecords
 * holds a separate overall count.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProductQuestion implements Entity {
    @JsonProperty
    private List<QuestionEntity> list;

    @JsonProperty
    private long totalRecords;

    /**
     * Returns the list field itself. It is null when the key is absent.
     */
    public List<QuestionEntity> getQuestions() {
        return list;
    }

    public long getTotalRecords() {
        return totalRecords;
    }

}
