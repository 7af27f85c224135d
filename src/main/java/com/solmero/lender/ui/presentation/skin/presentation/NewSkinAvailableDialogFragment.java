/*
 * Builds a dialog from a custom layout that offers to go to the skin management screen. The layout
 * is inflated and its annotated views are bound before it is handed to the dialog builder. The
 * positive button routes to this fragment's onClick, which starts SkinManageActivity. The negative
 * button has no listener of its own.
 */
package com.solmero.lender.ui.presentation.skin.presentation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.dialog.AlertDialog2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * 新皮肤上线提示
 */
public class NewSkinAvailableDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    @Res(R.id.ad)
    private ImageView mAd;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_new_skin_available, null);
        // Binding has to happen before the view is passed on, so that the annotated field is
        // filled from this layout.
        ViewBinder.bind(this, v);

        return new AlertDialog2.Builder(getContext())
                .setCustomView(v)
                .setPositiveButton(R.string.skin_manage_button_goto_change_skin, this)
                .setNegativeButton(R.string.button_cancel, null)
                .create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        startActivity(SkinManageActivity.createIntent(getContext()));
    }
}
