/* Stand-in for pdfium-android's Size (its engine's Android-only native libraries can't run on this host): only the members the PDF viewer calls. */
package com.shockwave.pdfium.util;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
