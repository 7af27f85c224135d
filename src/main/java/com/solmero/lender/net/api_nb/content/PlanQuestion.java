/*
 * Holds a page of plan questions and answers, bound by Jackson from a questions list and a
 * totalRecords count.
 */
package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PlanQuestion extends Content {

    @JsonProperty
    private List<Question> questions;
    /**
     * Bound from its own key. Nothing here ties it to the size of questions, and it stays 0 when
     * absent.
     */
    @JsonProperty
    private long totalRecords;

    public List<Question> getQuestions() {
        return questions;
    }

    public long getTotalRecords() {
        return totalRecords;
    }

    /**
     * One question with its answer text, each null if its key is missing.
     */
    public static class Question extends Content {

        private static final long serialVersionUID = 1L;

        @JsonProperty
        private String answer;
        @JsonProperty
        private String question;

        public String getAnswer() {
            return answer;
        }

        public String getQuestion() {
            return question;
        }

    }
}
