/*
 * Confirmation before a resend. The positive button passes the stored Message2 to
 * ResendListener.onResend; cancel has no handler and only closes the dialog.
 */
package com.solmero.android.foxtalk.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.solmero.android.drevent.model.Message2;
import com.solmero.android.foxtalk.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ResendMessageConfirmDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private ResendListener listener;
    private Message2 message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.foxtalk_message_resend_message)
                .setPositiveButton(R.string.foxtalk_button_confirm, this)
                .setNegativeButton(R.string.foxtalk_button_cancel, null)
                .create();
    }

    public final void showResendConfirm(FragmentManager manager, Message2 message,
                                        ResendListener listener) {
        // message and listener are set before show so both are in place when confirm is tapped. A
        // null listener makes confirming do nothing.
        this.message = message;
        this.listener = listener;
        super.show(manager, "ResendConfirm");
        VdsAgent.showDialogFragment(this, manager, "ResendConfirm");
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Only the positive button is wired to this listener, so any call here means the user
        // confirmed.
        if (listener != null) {
            listener.onResend(message);
        }
    }

    public interface ResendListener {
        void onResend(Message2 message);
    }
}
