package com.solmero.android.ocr.idcard;

import android.app.Activity;

/**
 * 身份证扫描Activity调起器
 */
public interface DetectLauncher {

    /**
     * 调起身份证扫描Activity
     * @param caller {@link Activity}
     * @param resultCode 回调id
     */
    void startDetect(Activity caller, int resultCode);
}
