/* Stand-in for pdfium-android's PdfDocument (its engine's Android-only native libraries can't run on this host): only the members the PDF viewer calls. */
package com.shockwave.pdfium;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** An opened document: its pages as PdfiumCore read them from the file. */
public class PdfDocument {
    final List<Page> pages = new ArrayList<>();

    /** A page's size in points (its MediaBox) and the texts its content shows, at their places in points from the bottom left. */
    static final class Page {
        float width;
        float height;
        final List<Object[]> texts = new ArrayList<>(); // {String text, float x, float y, float size}
    }

    public static class Meta {
    }

    public static class Bookmark {
    }

    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
