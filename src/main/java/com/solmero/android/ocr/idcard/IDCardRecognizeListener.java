/*
 * Recognizer callback for IDCardDetectActivity: on each front, back or failure result it saves the
 * recognizer's marked card image to a timestamped JPEG in the activity's cache directory, then,
 * once saving succeeds or fails, calls the activity's static front or back finish method or, on
 * failure, counts a retry on the shared helper and shows the failure dialog. A failed save never
 * blocks the result; it only leaves the image path out.
 */
package com.solmero.android.ocr.idcard;

import android.content.Intent;
import android.graphics.Bitmap;

import com.solmero.android.ocr.image.BitmapLoader;

import exocr.idcard.RecognizeListener;

import java.io.File;

final class IDCardRecognizeListener implements RecognizeListener {
    /**
     * Callbacks read this activity's cacheDir, photo and captureType, so these must be set before
     * any recognition result arrives.
     */
    final IDCardDetectActivity activity;

    IDCardRecognizeListener(IDCardDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRecognizedFront(String name, String idNumber, String address, String birth, String sex, String nation) {
        String.format("recognized id card front, name \"%s\", id num \"%s\", address \"%s\", birth \"%s\", sex \"%s\", nation \"%s\"",
                name, idNumber, address, birth, sex, nation);
        // The name is id_card_ plus the current epoch milliseconds, so two saves in the same
        // millisecond would share one file.
        String filepath = activity.cacheDir + File.separator + "id_card_" + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = activity.photo.getMarkedCardImage();
        BitmapLoader.saveBitmapAsync(bitmap,
                filepath,
                croppedImagePath -> finishFrontWithImage(name, idNumber, address, birth, sex, nation, croppedImagePath),
                e -> finishFrontWithoutImage(name, idNumber, address, birth, sex, nation, e));
    }

    private void finishFrontWithImage(String name, String idNumber, String address, String birth, String sex, String nation, String croppedImagePath) {
        IDCardDetectActivity.finishWithFrontResult(activity, name, idNumber, address, birth, sex, nation, croppedImagePath);
    }

    /**
     * The save error is dropped; the activity still finishes with RESULT_OK and a null image path.
     */
    private void finishFrontWithoutImage(String name, String idNumber, String address, String birth, String sex, String nation, Throwable e) {
        IDCardDetectActivity.finishWithFrontResult(activity, name, idNumber, address, birth, sex, nation, null);
    }

    @Override
    public final void onRecognizedBack(String office, String validDate) {
        String.format("recognized id card back, office \"%s\", validdate \"%s\"",
                office, validDate);
        String filepath = activity.cacheDir + File.separator + "id_card_" + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = activity.photo.getMarkedCardImage();
        BitmapLoader.saveBitmapAsync(bitmap,
                filepath,
                croppedImagePath -> finishBackWithImage(office, validDate, croppedImagePath),
                e -> finishBackWithoutImage(office, validDate, e));
    }

    private void finishBackWithImage(String office, String validDate, String croppedImagePath) {
        IDCardDetectActivity.finishWithBackResult(activity, office, validDate, croppedImagePath);
    }

    private void finishBackWithoutImage(String office, String validDate, Throwable e) {
        IDCardDetectActivity.finishWithBackResult(activity, office, validDate, null);
    }

    @Override
    public final void onFailed(Throwable cause) {
        cause.getMessage();
        String filepath = activity.cacheDir + File.separator + "id_card_" + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = activity.photo.getMarkedCardImage();
        BitmapLoader.saveBitmapAsync(bitmap,
                filepath,
                croppedImagePath -> failWithImage(croppedImagePath),
                e -> failWithoutImage(e));
    }

    /**
     * Builds an intent with empty text fields for the side being captured so the caller still gets
     * the image path.
     */
    private void failWithImage(String croppedImagePath) {
        Intent result;
        if (activity.captureType == 0) {
            result = IDCardDetectHelper.putFrontFields("", "", "", "", "", "", croppedImagePath, new Intent());
        } else {
            result = IDCardDetectHelper.putBackFields("", "", croppedImagePath, new Intent());
        }
        // The count is raised before the check, so this failure already counts toward the limit.
        IDCardDetectHelper.getInstance().incrementRetryCount();
        boolean limitExceeded = IDCardDetectHelper.getInstance().isRetryLimitExceeded();

        IDCardDetectActivity.showRecognizeFailedDialog(activity, limitExceeded, result);
    }

    private void failWithoutImage(Throwable e) {
        IDCardDetectHelper.getInstance().incrementRetryCount();
        boolean limitExceeded = IDCardDetectHelper.getInstance().isRetryLimitExceeded();

        // With no saved image the failure dialog carries an empty intent.
        IDCardDetectActivity.showRecognizeFailedDialog(activity, limitExceeded, new Intent());
    }
}
