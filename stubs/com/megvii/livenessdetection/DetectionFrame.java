/* Stand-in for the Megvii liveness SDK (not served): only the members the app calls. */
package com.megvii.livenessdetection;

import android.graphics.RectF;

/** One analysed camera frame: the face box, in fractions of the frame size. */
public class DetectionFrame {
    private final RectF faceRect;

    public DetectionFrame(RectF faceRect) {
        this.faceRect = faceRect;
    }

    /** The face box (the SDK's obfuscated getFacePos); null when no face was found. */
    public RectF e() {
        return faceRect == null ? null : new RectF(faceRect);
    }
}
