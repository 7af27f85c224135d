/*
 * Translates the liveness SDK's detection types into plain integer action codes, either one at a
 * time or for a whole list. Events can then carry ints instead of SDK types. Any type without a
 * branch here maps to 0, and so does null.
 */
package com.solmero.android.ocr.facedetect.megvil;

import com.megvii.livenessdetection.Detector;

import java.util.ArrayList;

/**
 * Action codes.
 */
public final class ActionCodes {

    /**
     * To action code.
     *
     * @param actionType Detector action type.
     *
     * @return Action code.
     */
    public static int toActionCode(Detector.DetectionType actionType) {
        if (actionType == Detector.DetectionType.BLINK) {
            return 0x3;
        } else if (actionType == Detector.DetectionType.MOUTH) {
            return 0x1;
        } else if (actionType == Detector.DetectionType.POS_PITCH_UP) {
            return 0x35;
        } else if (actionType == Detector.DetectionType.POS_YAW_LEFT) {
            return 0x33;
        } else if (actionType == Detector.DetectionType.POS_YAW_RIGHT) {
            return 0x34;
        } else if (actionType == Detector.DetectionType.POS_YAW) {
            return 0x3C;
        } else if (actionType == Detector.DetectionType.POS_PITCH_DOWN) {
            return 0x36;
        }

        // Default for null and for any type not listed above, so callers cannot tell those two
        // cases apart.
        return 0;
    }

    /**
     * Transform action type list.
     *
     * @param actionTypes Detector action type list.
     *
     * @return Action code list.
     */
    public static ArrayList<Integer> toActionCodes(ArrayList<Detector.DetectionType> actionTypes) {
        // The output keeps the input's order and length, one code per element, with duplicates
        // kept. A null list throws NullPointerException in the loop.
        ArrayList<Integer> codeList = new ArrayList<>();
        for (Detector.DetectionType detectionType : actionTypes) {
            codeList.add(toActionCode(detectionType));
        }
        return codeList;
    }
}
