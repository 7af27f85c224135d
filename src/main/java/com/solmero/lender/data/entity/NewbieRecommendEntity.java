/*
 * Holds an image and a link read from the JSON keys image and link. Equality and hashing are
 * value-based, so two instances with the same pair compare equal and hash alike.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class NewbieRecommendEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("image")
    private String image;

    @JsonProperty("link")
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewbieRecommendEntity entity = (NewbieRecommendEntity) o;

        // Null-safe comparison: two null images count as equal, and a null image never equals a
        // non-null one.
        if (image != null ? !image.equals(entity.image) : entity.image != null) return false;
        return !(link != null ? !link.equals(entity.link) : entity.link != null);

    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so with image null and link "a" the result is 31 * 0 + 97 =
        // 97.
        int result = image != null ? image.hashCode() : 0;
        result = 31 * result + (link != null ? link.hashCode() : 0);
        return result;
    }
}
