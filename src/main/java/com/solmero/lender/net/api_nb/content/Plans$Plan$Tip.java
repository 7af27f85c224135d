package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Same shape as the banner. A missing display key leaves it false, whatever text holds.
 */
public class Plans$Plan$Tip extends Content {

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
