/* Stand-in for pdfium-android's SizeF (its engine's Android-only native libraries can't run on this host): only the members the PDF viewer calls. */
package com.shockwave.pdfium.util;

public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
