/*
 * Shows a plain ProgressDialog as a dialog fragment and reports user cancellation through a
 * callback. showWithCallback stores the callback before showing the dialog, and also notifies the
 * VdsAgent analytics hook. onCancel forwards to the callback if one is still set. onDestroy drops
 * the callback, so a cancel arriving after destruction reaches no one.
 */
package com.solmero.android.foxtalk.util.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.growingio.android.sdk.agent.VdsAgent;

public class ProgressDialogFragment extends DialogFragment {

        public interface CancelCallback {
            void onCancelled();
        }
        private CancelCallback cancelCallback;

        public ProgressDialogFragment() {
        }

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog pg = new ProgressDialog(getActivity());
            return pg;
        }

        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (cancelCallback != null){
                cancelCallback.onCancelled();
            }
        }

        public void onDestroy() {
            super.onDestroy();
            cancelCallback = null;
        }

        public final void showWithCallback(FragmentManager manager, String tag, CancelCallback callback){
            this.cancelCallback = callback;
            super.show(manager, tag);
            VdsAgent.showDialogFragment(this, manager, tag);
        }
    }
