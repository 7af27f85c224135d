/*
 * Asks the user to confirm leaving the session, with no way to dismiss it except its buttons.
 * Cancel dismisses the dialog and leaves the host activity running. Confirm finishes the host
 * activity.
 */
package com.solmero.android.foxtalk.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.solmero.android.foxtalk.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 退出会话确认
 */

public class ExitConfirmDialog extends BaseDialog {

    @Override
    protected final int getLayoutId() {
        return R.layout.foxtalk_dialog_exit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps are ignored, so the user must choose cancel or confirm.
        setCancelable(false);
    }

    @Override
    public final void setupViews() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ExitConfirmDialog.this.dismiss();
            }
        });
        rootView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog is not dismissed explicitly. It goes away with the activity it
                // belongs to.
                getActivity().finish();
            }
        });
    }
}
