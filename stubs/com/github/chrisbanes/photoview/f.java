/* Stand-in for PhotoView 2 (not served): only the members the app calls. */
package com.github.chrisbanes.photoview;

/** The tap listener under the name the app's activity implements. */
public interface f extends OnPhotoTapListener {
}
