/*
 * Holds a single question and answer pair, bound by Jackson from the keys question and answer, and
 * served as the items of ProductQuestion.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class QuestionEntity implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * Q
     */
    @JsonProperty
    private String question;

    /**
     * A
     */
    @JsonProperty
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

}
