package com.solmero.lender.net.api_nb.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * bgColor, text and textColor are raw server strings. Each stays null when the response leaves it
 * out.
 */
public class Plans$Plan$Tag extends Content {

    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String bgColor;
    @JsonProperty
    private String text;
    @JsonProperty
    private String textColor;

    public String getBgColor() {
        return bgColor;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }
}
