/*
 * startDetect does nothing; createLauncher returns this while a flow's helper instance still
 * exists.
 */
package com.solmero.android.ocr.idcard;

import android.app.Activity;

/**
 * 空字实现,当{@link IDCardDetectHelper}正在处理调起任务是返回
 */
public final class NoOpDetectLauncher implements DetectLauncher {

    @Override
    public void startDetect(Activity caller, int requestCode) {

    }
}
