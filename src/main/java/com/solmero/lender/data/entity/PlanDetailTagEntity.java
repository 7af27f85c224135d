/*
 * Describes a tag with its text, a text color and a background color as strings, plus a gradient
 * flag.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlanDetailTagEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("text")
    private String text;

    @JsonProperty("textColor")
    private String textColor;

    @JsonProperty("bgColor")
    private String bgColor;

    @JsonProperty
    private boolean isGradient;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public boolean isGradient() {
        return isGradient;
    }

    /**
     * The only mutator in this class, so the gradient flag can change after parsing while the
     * other fields keep their parsed values.
     */
    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }
}
