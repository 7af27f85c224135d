package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * display stays false when the key is missing, so a missing flag means the text is not shown.
 */
public class Plans$Plan$Banner extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String text;

    @JsonProperty
    private boolean display;

    public String getText() {
        return text;
    }

    public boolean isDisplay() {
        return display;
    }
}
