/*
 * Wraps a cancelable loading dialog as an IndicatorView, so a binder shows it on attach and
 * dismisses it on detach. Dismissal drops the dialog, so each holder goes through one
 * show-and-dismiss cycle.
 */
package com.solmero.lender.ui.presentation.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewManager;

import com.solmero.android.loading.normal.LoadingDialog;
import com.solmero.lender.uibinder.ext.IndicatorView;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

public final class LoadingDialogHolder implements IndicatorView {
    private Dialog loadingDialog;

    public LoadingDialogHolder(Context context) {
        Resources resources = context.getResources();
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(context);
        builder.setMessage(resources.getString(R.string.loading));
        loadingDialog = builder.createDialog(1);
        loadingDialog.setCancelable(true);
    }

    @Override
    public final void attach(ViewManager root) {
        // Does nothing if the dialog is already visible; VdsAgent reports the display to
        // GrowingIO.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            Dialog dialog = loadingDialog;
            dialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(dialog);
            }
        }
    }

    @Override
    public final void detach(ViewManager root) {
        dismissLoading();
    }

    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // Dropping the reference turns later attach and dismiss calls into no-ops.
        loadingDialog = null;
    }
}
