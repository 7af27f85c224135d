/* Stand-in for PhotoView 2 (not served): only the members the app calls. */
package com.github.chrisbanes.photoview;

/** Told when the photo is tapped. */
public interface OnPhotoTapListener {
    void onPhotoTap();
}
