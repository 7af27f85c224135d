/* Stand-in for the Megvii liveness SDK (not served): only the members the app calls. */
package com.megvii.livenessdetection;

/** The liveness detector; the app uses only its action types. */
public final class Detector {
    private Detector() {
    }

    /** Actions the user is asked to perform. */
    public enum DetectionType {
        BLINK, MOUTH, POS_PITCH_UP, POS_PITCH_DOWN, POS_YAW, POS_YAW_LEFT, POS_YAW_RIGHT
    }
}
