/*
 * Detects the soft keyboard showing or hiding by comparing the activity's content-view height on
 * each global layout pass. The first nonzero height becomes the baseline. After that, any change
 * from the last seen height updates it and calls the listener, if one is set. The constructor
 * registers the watcher itself, so no separate start call is needed.
 */
package com.solmero.android.foxtalk.ui.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘监视
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public View contentView; // 获取内容高度的视图
    public KeyboardListener listener; // 结果回调
    private int initialHeight;
    private int previousHeight;

    public KeyboardWatcher(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public final void onGlobalLayout() {
        // A height of 0 means the view has not been laid out yet. Such passes are skipped so 0
        // never becomes the baseline.
        int currentHeight = contentView.getHeight();
        if (currentHeight == 0) return;

        boolean hiddenOrShown = false;
        if (previousHeight != 0) {
            if (previousHeight != currentHeight) { // 键盘状态变化
                hiddenOrShown = true; // 显示或者隐藏
                previousHeight = currentHeight;
            }
        } else {
            // The first measured height only records the baseline and does not fire a callback.
            previousHeight = currentHeight;
            initialHeight = currentHeight;
        }

        // For example, 1800 then 1000 fires once, and later passes at 1000 do not fire. Changes
        // before the listener field is assigned still update previousHeight but are not reported.
        if (hiddenOrShown && null != listener) {
            listener.onKeyboardChanged();
        }
    }

    public interface KeyboardListener {
        void onKeyboardChanged();
    }
}
