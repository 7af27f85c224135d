package com.solmero.android.ocr.facedetect.megvil;

/**
 * Result callback.
 *
 */

interface ResultCallback<T> {

    /**
     * Result callback.
     *
     * @param result result data
     */
    void onResult(T result);
}
