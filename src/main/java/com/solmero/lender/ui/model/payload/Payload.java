/*
 * Mutable public holder; the constructor sets enabled, title and description, while name and count
 * stay null and 0 until assigned.
 */
package com.solmero.lender.ui.model.payload;

public final class Payload {

    public Payload(boolean isF, String title, String description) {
        this.enabled = isF;
        this.title = title;
        this.description = description;
    }


    public boolean enabled;
    public String title;
    public String name;
    public String description;
    public int count;
}
