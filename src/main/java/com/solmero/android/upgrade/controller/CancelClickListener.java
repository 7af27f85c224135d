/*
 * Handles the upgrade dialog's negative button for an UpgradeManager. In forced mode it keeps the
 * dialog open and shows the must-upgrade toast; otherwise it dismisses the dialog.
 */
package com.solmero.android.upgrade.controller;

import android.content.Context;
import android.view.View;

import com.solmero.android.upgrade.R;
import com.solmero.android.widgets.ToastHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 取消的点击事件
 * 
 */
final class CancelClickListener implements View.OnClickListener {

    /** 升级管理器的实例 */
    private final UpgradeManager manager;

    /** 上下文 */
    private final Context context;

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        Context c = context;
        UpgradeManager m = manager;
        // forced is read at click time, so it reflects the mode computed by the latest
        // startupUpgrade run.
        if (m.forced) {
            ToastHelper.showResource(c, R.string.drupgrade_dialog_mustUpgrade);
        } else {
            // Dismissing leaves skipVersion untouched, so shouldUpgrade still passes on the next
            // check.
            m.dialog.dismiss();
        }
    }

    private CancelClickListener(UpgradeManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static View.OnClickListener create(UpgradeManager manager, Context context) {
        return new CancelClickListener(manager, context);
    }
}
