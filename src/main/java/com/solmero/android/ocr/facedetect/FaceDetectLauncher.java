/*
 * Opens a face detection screen from an activity or a support fragment, with a request code and
 * options.
 */
package com.solmero.android.ocr.facedetect;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 校验 sdk 启动器
 */
public interface FaceDetectLauncher {

    void launch(Activity activity, int requestCode, FaceDetectOptions options);

    void launch(Fragment fragment, int requestCode, FaceDetectOptions options);
}
