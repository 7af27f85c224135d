package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

import java.util.List;

/**
 * One feature paragraph of a product description: title, text and its pictures.
 */
public class FeatherEntity implements Entity {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private List<String> images;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }
}
