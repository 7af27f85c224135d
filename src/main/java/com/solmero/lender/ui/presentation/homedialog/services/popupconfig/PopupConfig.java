/*
 * Mutable holder for one popup's display settings, with every field public and set directly by
 * callers.
 */
package com.solmero.lender.ui.presentation.homedialog.services.popupconfig;

public final class PopupConfig {
    public String animation;
    public int height;
    public String icon;
    public String id;
    public boolean shown = false;
    public String title;
    public long timestamp;
    public String url;
    public int width;
    public int order;

    @Override
    public final String toString() {
        // The text covers order, size, url, animation, icon and id only; title, shown and
        // timestamp are not included.
        StringBuffer sb = new StringBuffer();
        sb.append("order:" + order + " width:" + width + " height:" + height + " url:" + url
                + " anima:" + animation + " icon:" + icon + " id:" + id);
        return sb.toString();
    }
}
