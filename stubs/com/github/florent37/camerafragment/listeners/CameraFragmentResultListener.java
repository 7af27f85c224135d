/* Stand-in for CameraFragment (not served): the camera is a device this host lacks; only the members the app calls. */
package com.github.florent37.camerafragment.listeners;

/** Receives what the camera took. */
public interface CameraFragmentResultListener {
    /** A photo was taken: its JPEG bytes. */
    void onPhotoTaken(byte[] bytes);
}
