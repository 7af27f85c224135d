package com.solmero.android.ocr.facedetect.exception;

/**
 * No face detect module at all is in the build.
 */
public class UnknowFaceDetectSdkException extends RuntimeException {
    public UnknowFaceDetectSdkException(String message) {
        super(message);
    }
}
