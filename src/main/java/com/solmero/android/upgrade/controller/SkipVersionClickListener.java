/*
 * Handles the dialog's skip-version view. When the upgrade is not forced, it records the offered
 * upper version under skipVersion in the default preferences and closes the dialog; in forced mode
 * a click has no effect.
 */
package com.solmero.android.upgrade.controller;

import android.view.View;

import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.upgrade.content.UpgradeInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 忽略升级的同步Listener
 * 
 */
final class SkipVersionClickListener implements View.OnClickListener {

    /** 实例 */
    private final UpgradeManager manager;

    /** 升级信息 */
    private final UpgradeInfo info;

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        UpgradeManager m = manager;
        UpgradeInfo i = info;
        // 强制更新不忽略
        if (!m.forced) {
            // shouldUpgrade compares the stored value with the upper version. For example,
            // skipping 15 hides the dialog until the server offers a different upper version such
            // as 16.
            int skip = i.getUpperVersion();
            // 记录忽略版本
            ObjectCache.getDefaultPrefs().edit().putInt("skipVersion", skip).apply();
            m.dialog.dismiss();
        }
    }

    private SkipVersionClickListener(UpgradeManager manager, UpgradeInfo info) {
        this.manager = manager;
        this.info = info;
    }

    /**
     * 创建实例
     * 
     * @param manager 升级管理器
     * @param info 升级信息
     * @return 忽略升级的同步Listener
     */
    public static View.OnClickListener create(UpgradeManager manager, UpgradeInfo info) {
        return new SkipVersionClickListener(manager, info);
    }
}
