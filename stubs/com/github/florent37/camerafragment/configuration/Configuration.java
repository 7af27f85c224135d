/* Stand-in for CameraFragment (not served): the camera is a device this host lacks; only the members the app calls. */
package com.github.florent37.camerafragment.configuration;

/** The camera settings: which camera, photo or video, quality. */
public class Configuration {
    public static final int MEDIA_ACTION_VIDEO = 100;
    public static final int MEDIA_ACTION_PHOTO = 101;
    public static final int MEDIA_ACTION_UNSPECIFIED = 102;

    public int cameraFace;
    public int mediaAction = MEDIA_ACTION_UNSPECIFIED;
    public int mediaQuality;
    public int minimumVideoDuration = -1;

    /** Builds a Configuration: the caller sets the fields of configuration. */
    public static class Builder {
        public final Configuration configuration = new Configuration();
    }
}
