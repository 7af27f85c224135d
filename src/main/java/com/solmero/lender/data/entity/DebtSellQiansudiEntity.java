package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

/**
 * One transfer channel offered when selling a plan's debt ("A" and "B" are the plan channels):
 * its title, description, type and the page it links to.
 */
public class DebtSellQiansudiEntity implements Entity {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String type;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
