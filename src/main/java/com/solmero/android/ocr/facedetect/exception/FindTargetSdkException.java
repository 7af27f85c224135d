package com.solmero.android.ocr.facedetect.exception;

/**
 * The face detect module that was asked for is not in the build.
 */
public class FindTargetSdkException extends RuntimeException {
    public FindTargetSdkException(String message) {
        super(message);
    }
}
