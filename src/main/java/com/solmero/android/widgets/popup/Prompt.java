/*
 * Defines timed, non-interactive pop-up messages and the state a queue needs to show them one
 * after another. Each Prompt holds its message, its PromptParams and package-visible links to the
 * previous and next prompt of a PromptQueue; PromptManager rewires those links and drives show(),
 * isShowing() and dismiss(). DialogPrompt implements the three with a title-less Dialog whose
 * content springs in through a Rebound spring, and it passes the dialog's dismissal on to its
 * DismissListener. release() ends a prompt's life by nulling its references and setting dismissed.
 */
package com.solmero.android.widgets.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solmero.android.widgets.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.growingio.android.sdk.agent.VdsAgent;

public abstract class Prompt {

    public interface Token {
    }

    /**
     * PromptQueue implements this. It is told when a prompt goes away, so it can unlink that
     * prompt, show the next one and release it.
     */
    public interface DismissListener {
        void onDismissed(Prompt prompt);
    }

    public abstract void show();

    public abstract void dismiss();

    public abstract boolean isShowing();

    /*internal*/ Context context;
    private Drawable background;
    private CharSequence message;
    private Token token;
    /*internal*/ DismissListener dismissListener;
    /*internal*/ boolean dismissed;
    /*internal*/ Prompt previous;
    /*internal*/ Prompt next;
    /*internal*/ PromptManager.PromptQueue queue;
    /*internal*/ PromptParams params;

    public Prompt(Context context, CharSequence message, PromptParams params) {
        this.context = context;
        this.params = params;
        this.background = null;
        this.message = message;
    }

    /**
     * This is the last step for a prompt. Afterwards params, queue and context are null, so
     * anything a caller needs from the prompt must be read before it runs. Setting dismissed makes
     * the timeout handler skip a prompt that was already taken down.
     */
    protected final void release() {
        dismissed = true;
        context = null;
        dismissListener = null;
        params = null;
        background = null;
        message = null;
        queue = null;
        token = null;
    }

    /**
     * duration is the delay in milliseconds before the timeout message hides the prompt. sticky
     * keeps the prompt in the pending map instead of the chain. styleRes names a style resource,
     * and it is read only when greater than 0.
     */
    public static final class PromptParams implements Cloneable {
        public Prompt prompt;
        public long duration;
        public boolean sticky;
        public int styleRes;

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return copy();
        }

        /*internal*/ PromptParams() {
        }

        /**
         * Object.clone makes a shallow copy, so prompt still refers to the same Prompt. Because
         * the class implements Cloneable the exception is not expected, and rethrowing it
         * unchecked spares clone() callers from handling it.
         */
        private PromptParams copy() {
            try {
                return (PromptParams) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /*internal*/
    static class DialogPrompt extends Prompt implements DialogInterface.OnDismissListener {
        private final Dialog dialog;
        private Spring spring;

        /**
         * Builds the dialog, its window settings and the spring once; show() and dismiss() then
         * reuse them.
         */
        public DialogPrompt(Context context, CharSequence message, PromptParams params) {
            super(context, message, params);
            LayoutInflater inflater = LayoutInflater.from(context);
            // 显示视图
            final View view = inflater.inflate(R.layout.layout_prompt, null);
            // 创建对话框
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            // 显示消息
            TextView txtvPromptMessage = (TextView) view.findViewById(R.id.txtvPromptMessage);
            txtvPromptMessage.setText(message);
            // 查找顶部图标视图
            View imgvPromptTopIcon = view.findViewById(R.id.imgvPromptTopIcon);
            // 为对话框创造显示效果
            int styleRes = params.styleRes;
            Window window = dialog.getWindow();
            // A colour of 0 makes the decor transparent, so only the inflated layout is visible.
            window.getDecorView().setBackgroundColor(0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only a positive style resource is read. Its windowAnimationStyle becomes the
            // window's enter and exit animation, or -1 when the style sets none.
            if (styleRes > 0) {
                TypedArray typedArray = null;
                try {
                    typedArray = context.obtainStyledAttributes(styleRes, R.styleable.Prompt);
                    layoutParams.windowAnimations = typedArray.getResourceId(
                            R.styleable.Prompt_android_windowAnimationStyle, -1);
                } finally {
                    // Recycling in finally hands the TypedArray back even if reading it throws.
                    if (typedArray != null) {
                        typedArray.recycle();
                    }
                }
            }
            layoutParams.format = PixelFormat.TRANSLUCENT;
            // Not touchable and not focusable, so taps pass through to what lies below and the
            // dialog never takes input focus. The screen stays on while it is visible.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.packageName = context.getPackageName();
            // 为对话框创造动画效果
            SpringSystem springSystem = SpringSystem.create();
            Spring spring = springSystem.createSpring();
            SpringConfig config =
                    SpringConfig.fromOrigamiTensionAndFriction(24d, 5d);
            spring.setSpringConfig(config);
            // Tension 24 with friction 5 gives a lively spring. Each update sets both scales of
            // the whole content view to the spring's value, so setting the end value to 1 in
            // show() springs the view to full size.
            spring.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring spring) {
                    float value = (float) spring.getCurrentValue();
                    view.setScaleX(value);
                    view.setScaleY(value);
                }
            });
            this.spring = spring;
            // 设置字段与属性
            this.dialog = dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // This runs however the dialog closes. The listener, which is a PromptQueue when the
            // prompt is queued, decides what shows next.
            if (dismissListener != null) {
                dismissListener.onDismissed(this);
            }
        }

        @Override
        public void show() {
            // The listener is attached on each show, so the dialog's dismissal always comes back
            // to this prompt's onDismiss.
            dialog.setOnDismissListener(this);
            dialog.show();
            if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog(dialog);
            }
            spring.setEndValue(1d);
        }

        @Override
        public void dismiss() {
            // The spring is destroyed first, so no further updates rescale the view while the
            // dialog closes.
            spring.destroy();
            dialog.dismiss();
        }

        @Override
        public boolean isShowing() {
            return dialog.isShowing();
        }

    }

}
