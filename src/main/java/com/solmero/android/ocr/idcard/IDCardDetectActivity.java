/*
 * Camera screen that captures one side of an ID card and returns what was read: onCreate picks the
 * side from the capture-type extra and builds the recognizer with a listener, and onResume mounts
 * a fresh capture fragment whose picture goes to onPictureTaken, which shows a loading dialog and
 * hands the bytes to the recognizer. The listener then calls the static finish methods on success
 * or showRecognizeFailedDialog on failure, and the result paths end in dismissDialogAndFinish,
 * whose finish also releases the recognizer.
 */
package com.solmero.android.ocr.idcard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solmero.android.dialog.DialogBuilder;
import com.solmero.android.dialog.LoadingDialog;
import com.solmero.android.ocr.card.R;
import com.solmero.android.ocr.image.DialogUtils;
import com.solmero.android.ocr.ui.fragment.CameraCaptureFragment;
import com.growingio.android.sdk.agent.VdsAgent;

import exocr.idcard.IDPhoto;

import java.io.File;

public class IDCardDetectActivity extends AppCompatActivity implements CameraCaptureFragment.PictureListener {

    /**
     * The loading dialog of the latest picture; dismissed before the next one is shown and when a
     * result finishes the screen.
     */
    private Dialog dialog;
    IDPhoto photo;
    /**
     * Directory the listener writes cropped card images into.
     */
    String cacheDir;
    int captureType;
    CameraCaptureFragment cameraFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drocr_activity_id_card_detect);

        File cacheDirFile = new File(getCacheDir(), "ocr_card_cache");
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdir();
        }
        cacheDir = cacheDirFile.getAbsolutePath();
        // A missing extra defaults to 0, the front side; the same value picks the fragment mode
        // and the failure message.
        captureType = getIntent().getIntExtra("extra_capture_type", 0);

        // capture type 0 is the front side of the card
        int cardSide = captureType != 0 ? 1 : 0;
        // Any nonzero type selects side 1, so type 2 also means back. cacheDir is assigned above,
        // before the listener that reads it exists.
        photo = new IDPhoto(IDCardDetectActivity.this, cardSide, new IDCardRecognizeListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        //init fragment
        cameraFragment = CameraCaptureFragment.newInstance(captureType == 0);
        cameraFragment.photoListener = this;
        // Cancelling from the camera goes through finish, which releases the recognizer.
        cameraFragment.cancelListener = this::finish;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_ft, cameraFragment, CameraCaptureFragment.class.getSimpleName())
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        getSupportFragmentManager().beginTransaction()
                .remove(cameraFragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void finish() {
        if (photo != null) {
            photo.release();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Destruction without finish (system kill or configuration change) still releases the
        // recognizer; when finishing, finish has already released it.
        if (!isFinishing() && photo != null) {
            photo.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPictureTaken(byte[] bytes) {
        if (dialog != null) {
            DialogUtils.dismiss(dialog);
        }

        new StringBuilder("onImageCaptured: bytes size: ").append(bytes.length);

        String content = getString(R.string.drocr_recognizing);
        Dialog progressDialog = new LoadingDialog(this);
        progressDialog.setOwnerActivity(this);
        progressDialog.setTitle(content);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Shown only while the activity is not finishing, but stored below either way so a later
        // dismiss still covers it.
        if (progressDialog.getOwnerActivity() != null && !progressDialog.getOwnerActivity().isFinishing()) {
            progressDialog.show();
            // Reports the show to the analytics agent when its class check passes.
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(progressDialog);
            }
        }
        dialog = progressDialog;

        // Results come back through IDCardRecognizeListener, not through this method.
        photo.photoRec(bytes);
    }

    final void dismissDialogAndFinish() {
        if (dialog != null) {
            DialogUtils.dismiss(dialog);
        }
        finish();
    }

    private void onRecognizeDialogClick(Intent result, DialogInterface dialog, int index) {
        dialog.dismiss();

        // Result codes by button: cancel returns RESULT_CANCELED with the failure intent,
        // recapture returns -2 with no data, and the hand-entry button, present only past the
        // retry limit, returns -998 with the failure intent.
        if (index == DialogInterface.BUTTON_NEGATIVE) {
            setResult(RESULT_CANCELED, result);
            dismissDialogAndFinish();
        } else if (index == DialogInterface.BUTTON_NEUTRAL) {
            setResult(-2);
            dismissDialogAndFinish();
        } else if (index == DialogInterface.BUTTON_POSITIVE) {
            setResult(-998, result);
            dismissDialogAndFinish();
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so it closes only through a
     * button; its message depends on the capture side.
     */
    static void showRecognizeFailedDialog(IDCardDetectActivity activity, boolean limitExceeded, Intent result) {
        DialogBuilder builder = new DialogBuilder(activity)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        String title = activity.getString(R.string.drocr_recognize_title);
        builder.params.title = title;
        DialogBuilder dialogBuilder = builder
                .setMessage(activity.getString(activity.captureType == 0 ? R.string.drocr_recognize_content : R.string.drocr_recognize_back_content))
                .setButton(DialogInterface.BUTTON_NEGATIVE, R.string.drocr_cancel)
                .setButton(DialogInterface.BUTTON_NEUTRAL, R.string.drocr_recapture)
                .setClickListener((DialogInterface dialog1, int which) -> activity.onRecognizeDialogClick(result, dialog1, which));
        // Without this button the dialog offers only cancel and recapture.
        if (limitExceeded) {
            dialogBuilder.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.drocr_write_by_hand));
        }
        Dialog dialog = dialogBuilder.create().asDialog();

        dialog.setOwnerActivity(activity);
        if (dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing()) {
            dialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(dialog);
            }
        }
    }

    static void finishWithBackResult(IDCardDetectActivity activity, String office, String validDate, String croppedImagePath) {
        // croppedImagePath is null when saving the image failed; the result is still RESULT_OK.
        activity.setResult(RESULT_OK, IDCardDetectHelper.putBackFields(office, validDate, croppedImagePath, new Intent()));
        activity.dismissDialogAndFinish();
    }

    static void finishWithFrontResult(IDCardDetectActivity activity, String name, String idNumber, String address, String birth,
            String sex, String nation, String croppedImagePath) {
        activity.setResult(RESULT_OK, IDCardDetectHelper.putFrontFields(name, idNumber, address, birth, sex, nation, croppedImagePath, new Intent()));
        activity.dismissDialogAndFinish();
    }
}
