/*
 * Image source chooser built from the string array R.array.foxtalk_image_option. Tapping a row
 * reports its index to the OptionListener, and cancelling the dialog reports onCancelled.
 */
package com.solmero.android.foxtalk.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.solmero.android.foxtalk.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ImageOptionDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private OptionListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(R.array.foxtalk_image_option, this)
                .create();
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        if (listener == null) return;
        // Only indexes 0 and 1 are forwarded, with 1 the capture choice; any other index is
        // ignored. ImageResolveFragment handles 0 as gallery and 1 as camera.
        switch (which) {
            case 0:
                listener.onOptionSelected(0);
                break;
            case 1:
                listener.onOptionSelected(1);//Capture
                break;
        }
    }

    public final void showOptions(FragmentManager manager, String tag, OptionListener listener) {
        // The listener is set before the dialog is shown so clicks and cancels can reach it. If it
        // is null, both are ignored.
        this.listener = listener;
        super.show(manager, tag);
        VdsAgent.showDialogFragment(this, manager, tag);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onCancelled();
    }

    public interface OptionListener {
        void onCancelled();

        void onOptionSelected(int index);
    }
}
