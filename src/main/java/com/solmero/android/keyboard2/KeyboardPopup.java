/*
 * Hosts custom keyboard panels in a PopupWindow at the bottom of a host Window and reshapes that
 * window while the keyboard shows. Showing and hiding run as posted Runnables that read this
 * object's package-private fields. Those fields are the state shared with ShowTask, DismissTask,
 * DeferredShowTask and KeyboardVisibilityListener. Panels are created on demand per tag and
 * cached.
 */
package com.solmero.android.keyboard2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solmero.android.common.utils.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹出键盘容器.
 *
 */
public final class KeyboardPopup {
    public ViewGroup container;

    /**
     * True while the keyboard is meant to be visible; hide returns at once when it is false.
     */
    public boolean showing;
    PopupWindow popup;

    Handler handler;
    Runnable showTask;
    Runnable hideTask;
    Runnable deferShowTask;

    /**
     * Rewritten by KeyboardVisibilityListener on every global layout; true when the system soft
     * keyboard appears open.
     */
    boolean keyboardOpen;
    /**
     * normalLayout keeps the window's original position and size, which DismissTask restores.
     * keyboardLayout holds the bounds ShowTask applies to a window that is not full screen.
     */
    LayoutBounds normalLayout;
    LayoutBounds keyboardLayout;
    Rect paddingRect;

    int keyboardHeight;

    Window window;

    private int screenWidth;

    KeyboardPanel.Listener listener;
    VisibleChangeListener visibilityListener;
    CharSequence enterText;

    /**
     * Panels are cached by tag, so each kind is built once per popup.
     */
    private Map<String, KeyboardPanel> keyboards = new HashMap<>(2);

    KeyboardPopup(final Window window) {
        this.window = window;
        handler = new Handler();
        deferShowTask = DeferredShowTask.create(this);
        hideTask = DismissTask.create(this);
        showTask = ShowTask.create(this);

        paddingRect = new Rect(window.getDecorView().getPaddingLeft(),
                window.getDecorView().getPaddingTop(),
                window.getDecorView().getPaddingRight(),
                window.getDecorView().getPaddingBottom());

        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        Rect initialRect = new Rect();
        // The frame captured now is the baseline that later layouts are compared with to detect
        // the soft keyboard.
        window.getDecorView().getWindowVisibleDisplayFrame(initialRect);
        window.getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(KeyboardVisibilityListener.create(this, initialRect));

        keyboardHeight = window.getContext().getResources()
                .getDimensionPixelSize(R.dimen.drk_keyboardHeight);

        WindowManager.LayoutParams attributes = window.getAttributes();
        normalLayout = new LayoutBounds(attributes.x, attributes.y, attributes.width, attributes.height);
        keyboardLayout = new LayoutBounds(attributes.x, attributes.y, attributes.width, attributes.height);
        if (isFullScreen()) {
            // For a full-screen window the keyboard layout height becomes the visible frame minus
            // the keyboard; for example, an 1800 px frame and a 600 px keyboard give 1200.
            keyboardLayout.height = getVisibleFrameHeight() - keyboardHeight;
        }
        // y is always set to minus half the keyboard height, whatever the original y was; for
        // example, a 600 px keyboard gives -300.
        keyboardLayout.y = -keyboardHeight / 2;

        LayoutInflater inflater = (LayoutInflater) window.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (ViewGroup) inflater.inflate(R.layout.drk_container, null);
        popup = new PopupWindow(container, screenWidth, keyboardHeight);
        popup.setAnimationStyle(R.style.DR_KeyboardAnimation);
    }

    /**
     * 隐藏键盘.
     */
    public final void hide() {
        if (!showing) {
            return;
        }

        showing = false;
        // Pending show tasks are removed first, so a deferred show cannot reopen the keyboard
        // after hide.
        handler.removeCallbacks(deferShowTask);
        handler.removeCallbacks(showTask);
        // Dismissal runs on the handler 1 ms later, after any pending show work has been removed.
        handler.postDelayed(hideTask, 1);
    }

    final boolean isFullScreen() {
        // Counts as full screen when the window asks for MATCH_PARENT height, or when the decor is
        // taller than the visible frame minus the keyboard. For example, decor 1700, frame 1800
        // and keyboard 600 give 1700 > 1200, so true.
        return normalLayout.height == WindowManager.LayoutParams.MATCH_PARENT
                || window.getDecorView().getHeight() > getVisibleFrameHeight() - keyboardHeight;
    }

    private int getVisibleFrameHeight() {
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        return rect.height();
    }

    /**
     * 装载键盘.
     *
     * @param keyboardType 键盘类型
     *
     */
    final KeyboardPanel loadKeyboard(final String keyboardType) {
        if (keyboardType == null) {
            return null;
        }

        // The type string has the form tag|subtype. For example, "number|idCard" gives tag number
        // and type idCard, while "number" alone gives a null type.
        String[] params = keyboardType.split("\\|");
        String tag = params[0];
        String type = (params.length > 1) ? params[1] : null;

        KeyboardPanel keyboard = keyboards.get(tag);
        if (keyboard == null) {
            // The tag number maps to the built-in NumberKeyboard. Any other tag is treated as a
            // class name with a public constructor that takes a Window.
            switch (tag) {
                case "number":
                    keyboard = new NumberKeyboard(window);
                    keyboards.put(tag, keyboard);
                    break;
                default:
                    try {
                        Class cls = Class.forName(tag);
                        keyboard = (KeyboardPanel) cls.getConstructor(Window.class).newInstance(window);
                        keyboards.put(tag, keyboard);
                    } catch (Exception ex) {
                        Logger2.logErrorWithThrowable("DRK", "自定义键盘出现错误.", ex);
                        throw new RuntimeException("无法识别的tag，请参照说明文档", ex);
                    }
                    break;
            }
        }

        // The listener and subtype are applied on every load, cached panels included, so a reused
        // panel picks up the current settings.
        keyboard.setListener(listener);
        keyboard.setKeyboardType(type);

        return keyboard;
    }

    /**
     * A mutable copy of a window's x, y, width and height that apply writes back into
     * LayoutParams.
     */
    final class LayoutBounds {
        int x;
        int y;
        int width;
        int height;

        LayoutBounds(final int x, final int y, final int width, final int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        final void apply(final WindowManager.LayoutParams params) {
            params.x = x;
            params.y = y;
            params.width = width;
            params.height = height;
        }
    }
}
