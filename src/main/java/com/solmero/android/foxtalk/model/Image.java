/*
 * Describes an image attachment with width, height, a local path and a URL, plus a shared size
 * constant of 500.
 */
package com.solmero.android.foxtalk.model;

import com.solmero.android.drevent.model.Attachment;

public interface Image extends Attachment{
    int DEFAULT_IMAGE_SIZE = 500;
    int getWidth();
    void setWidth(int width);
    int getHeight();
    void setHeight(int height);
    void setImagePath(String uri);

    String getImagePath();
    void setImageUrl(String url);

    String getImageUrl();
}
