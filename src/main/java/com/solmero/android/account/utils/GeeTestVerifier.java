/*
 * Runs a captcha check. start shows a loading dialog and subscribes to the Flowable from
 * InitProvider; when init data arrives, it builds a GeetestVerifier, reports the challenge values
 * to it, and forwards its outcome to Callback2. A null init result or a stream error ends in
 * onError once the loading dialog is dismissed. release disposes a pending subscription and stops
 * the verifier dialog if one exists. The subscription and the verifier are the state shared
 * between these calls.
 */
package com.solmero.android.account.utils;

import android.app.Activity;

import com.solmero.android.account.entity.GeeTestEntity;
import com.solmero.android.dialog.LoadingManager;
import com.solmero.android.geetest.GeetestVerifier;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

public class GeeTestVerifier {
    private Activity activity;
    /**
     * Stays null until init data arrives, which is why release checks it before stopping the
     * dialog.
     */
    public GeetestVerifier geetestView;
    public Callback2 callback;
    private LoadingManager progressDialog;
    private InitProvider initProvider;
    private Disposable disposable;

    public interface Callback2 {
        void onSuccess(String challenge, String seccode, String validate);

        void onCancel();

        void onError();
    }

    public interface InitProvider {
        Flowable<? extends GeeTestEntity> geetestInit();
    }

    public GeeTestVerifier(Activity activity, InitProvider initProvider, Callback2 callback) {
        this.activity = activity;
        this.initProvider = initProvider;
        this.callback = callback;
        progressDialog = new LoadingManager(activity);
    }

    public final void start() {
        progressDialog.showLoading(false);
        // Disposing the earlier subscription first keeps only the newest init request live when
        // start is called repeatedly.
        ViewUtils.disposeQuietly(disposable);
        // No scheduler is set here, so both handlers run on whatever thread the provider's
        // Flowable emits on.
        disposable = initProvider.geetestInit()
                .subscribe(this::onGeetestInit, this::onGeetestError);
    }

    private void onGeetestInit(GeeTestEntity geeTestReport) throws Exception {
        progressDialog.dismissLoading();
        if (geeTestReport != null) {
            String challenge = geeTestReport.getChallenge();
            String gt = geeTestReport.getGt();
            // reportResult is passed the success flag as 1 or 0.
            int success = geeTestReport.isSuccess() ? 1 : 0;
            boolean newCaptcha = geeTestReport.isNewCaptcha();
            geetestView = new GeetestVerifier(activity, new GeetestVerifier.VerifyCallback() {
                @Override
                public void onSuccess(String challenge, String seccode, String validate) {
                    callback.onSuccess(challenge, seccode, validate);
                }

                @Override
                public void onFail() {
                    // The verifier's failure is reported as onCancel; in this class onError only
                    // follows a failed or empty init.
                    callback.onCancel();
                }
            });
            geetestView.reportResult(success, gt, challenge, newCaptcha);
            return;
        }
        // A null init result counts as an error; the loading dialog was already dismissed above.
        callback.onError();
    }

    private void onGeetestError(Throwable t) throws Exception {
        // Moves to the UI thread before touching the dialog and the callback, since the stream may
        // fail on another thread.
        activity.runOnUiThread(this::notifyFailure);
    }

    private void notifyFailure() {
        progressDialog.dismissLoading();
        callback.onError();
    }

    /** Same as start(): the screens call it when the captcha button is tapped. */
    public final void show() {
        start();
    }

    public final void release() {
        // Dismisses the loading dialog only while the subscription is not yet disposed, which
        // covers an init request still in flight.
        if (disposable != null && !disposable.isDisposed()) {
            progressDialog.dismissLoading();
        }
        ViewUtils.disposeQuietly(disposable);
        if (geetestView != null) {
            geetestView.gt3Dialog.controller.stopAndDismiss();
        }
    }
}
