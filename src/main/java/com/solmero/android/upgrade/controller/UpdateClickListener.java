/*
 * Handles the dialog's positive button by calling UpgradeManager.startUpgrade, then either
 * dismisses the dialog or, when forced, keeps it open.
 */
package com.solmero.android.upgrade.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 升级点击事件
 * 
 */
final class UpdateClickListener implements View.OnClickListener {

    /** 实例 */
    private final UpgradeManager manager;

    /** 上下文 */
    private final Context context;

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        Context c = context;
        UpgradeManager m = manager;
        m.startUpgrade(c);
        if (m.forced) {
            // In forced mode the dialog cannot be cancelled, so disabling this button keeps the
            // dialog showing with its progress bar while preventing further clicks from calling
            // startUpgrade.
            m.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            m.dialog.dismiss();
        }
    }

    private UpdateClickListener(UpgradeManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static View.OnClickListener create(UpgradeManager manager, Context context) {
        return new UpdateClickListener(manager, context);
    }
}
