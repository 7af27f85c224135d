package com.solmero.android.ocr.facedetect.megvil;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the liveness screen. The screen checks the liveness licence first; initData is called
 * only once the licence is granted, and prepares the detection.
 */
public class BaseActivity2 extends AppCompatActivity {

    /**
     * Starts the detection. The liveness engine that would take the camera frames is not part of
     * this build (the vendor's detector is a stand-in with its action types only, and its licence
     * is never granted), so there is nothing to start and the screen stays as it is.
     */
    protected void initData() {
    }
}
