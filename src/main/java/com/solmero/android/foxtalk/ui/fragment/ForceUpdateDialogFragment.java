/*
 * Update notice that can't be dismissed: an alert with the given message, a title and one confirm
 * button, with back and outside touches disabled through setCancelable(false). Confirming finishes
 * the host activity.
 */
package com.solmero.android.foxtalk.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.solmero.android.foxtalk.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ForceUpdateDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle(R.string.foxtalk_title_info);
        builder.setPositiveButton(R.string.foxtalk_button_confirm, this);
        builder.setCancelable(false);
        return builder.create();
    }

    @Override
    public void show(FragmentManager manager, String message) {
        // Must be stored before super.show, because onCreateDialog reads message when it builds
        // the dialog. The dialog is added under the fixed tag ForceUpdate.
        this.message = message;
        super.show(manager, "ForceUpdate");
        VdsAgent.showDialogFragment(this, manager, "ForceUpdate");
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        getActivity().finish();
    }

}
