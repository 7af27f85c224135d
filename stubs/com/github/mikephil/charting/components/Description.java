/* Stand-in for MPAndroidChart 3.0.x (not served): only the members the app calls. */
package com.github.mikephil.charting.components;

/** The chart description; callers only remove or disable it, so the stand-in draws none. */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
