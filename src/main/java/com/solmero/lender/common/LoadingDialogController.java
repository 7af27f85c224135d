/*
 * Shares one loading dialog across nested show and dismiss calls. Each show raises a counter, and
 * the dialog closes when dismiss calls bring the counter back to zero or a forced dismiss arrives.
 */
package com.solmero.lender.common;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.solmero.android.loading.normal.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

public final class LoadingDialogController extends LoadingController {

	private int showCount;
	private Dialog dialog;

	@Override
	public void show(Context context, int type) {
		// The call is counted even when a dialog is already up, so two shows need two dismisses.
		// For example, show, show, dismiss leaves the count at 1 and keeps the dialog.
		showCount++;

		final Dialog oldDialog = dialog;

		if (oldDialog != null && oldDialog.isShowing()) {
			return;
		}

		final Resources res = context.getResources();

		LoadingDialog.LoadingDialogBuilder builder =
				new LoadingDialog.LoadingDialogBuilder(context);

		// Type 0x06000000 selects R.string.loading; any other type gets R.string.deposit_loading.
		builder.setMessage(
				res.getString(0x06000000 == type ? R.string.loading
						: R.string.deposit_loading));

		Dialog dialog = builder.createDialog(1);
		dialog.setCancelable(true);
		dialog.show();
		if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
			VdsAgent.showDialog(dialog);
		}
		this.dialog = dialog;
	}

	@Override
	public void dismiss(boolean force) {

		final Dialog oldDialog = dialog;

		// With no open dialog, dismiss clears the count and returns.
		if (oldDialog == null || !oldDialog.isShowing()) {
			showCount = 0;
			return;
		}

		showCount--;
		if (force || showCount == 0) {
			oldDialog.dismiss();
			dialog = null;
			showCount = 0;
		}
	}
}
