/*
 * Implements press-twice-to-exit. The first press sets a flag, shows a toast, schedules a reset on
 * the main handler and returns false, and a second press within 2000 ms returns true.
 */
package com.solmero.lender.ui.util;

import android.widget.Toast;

import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.util.MainHandler;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ExitGuard {

    private final AtomicBoolean backPressedOnce = new AtomicBoolean(false);

    /**
     * 处理多按一下退出的情况
     *
     * @return 是否可以退出
     */
    public final boolean handleExitPress(AppActivity activity) {
        boolean canExit = backPressedOnce.get();
        if (!canExit) {
            // 第一次按下返回
            backPressedOnce.set(true);
            Toast toast = Toast.makeText(activity, R.string.main_clickAgainExit, Toast.LENGTH_SHORT);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
            // The reset runs 2000 ms after the first press whatever later presses do. A second
            // press at 1.5 s returns true, while a press at 2.5 s starts the cycle again.
            MainHandler.handler.postDelayed(this::resetBackPressed, 2000);
        }
        return canExit;

    }

    /**
     * 重置
     */
    private void resetBackPressed() {
        backPressedOnce.set(false);
    }

}
