/* Stand-in for CameraFragment (not served): the camera is a device this host lacks; only the members the app calls. */
package com.github.florent37.camerafragment.internal.controller;

import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;

/** Drives the camera device: photos and video recording. */
public interface CameraController {
    /** Takes a photo into directory/name and hands its bytes to the listener. */
    void takePhoto(CameraFragmentResultListener listener, String directory, String name);

    /** Starts recording a video into directory/name. */
    void startVideoRecord(String directory, String name);

    /** Stops the recording and hands the result to the listener. */
    void stopVideoRecord(CameraFragmentResultListener listener);
}
