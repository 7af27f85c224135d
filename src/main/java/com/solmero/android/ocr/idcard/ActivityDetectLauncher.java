package com.solmero.android.ocr.idcard;

import android.app.Activity;
import android.content.Intent;

/**
 * 调起身份证扫描Activity
 */
final class ActivityDetectLauncher implements DetectLauncher {

    /**
     * 调起身份证扫描Activity
     * @param caller {@link Activity}
     * @param requestCode 回调id
     */
    @Override
    public void startDetect(Activity caller, int requestCode) {
        // Each step is then started from the ghost activity, and its final result reaches the
        // caller under this same requestCode.
        caller.startActivityForResult(new Intent(caller, __IDCardDetectGhostActivity.class), requestCode);
    }
}
