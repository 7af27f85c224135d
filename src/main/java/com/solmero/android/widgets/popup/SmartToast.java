/*
 * Shows short toast-style messages as a window added directly to the WindowManager, one at a time
 * through a single static PromptQueue. makeToast resolves default parameters once from the calling
 * context's theme and builds a SmartToast. It then shows the toast at once if the queue is empty,
 * or appends it as the queue's new head. The PromptManager handler hides each toast after its
 * duration and shows the next. The constructor turns an optional style into window LayoutParams,
 * and show() and dismiss() attach and detach that view instead of using the inherited dialog.
 */
package com.solmero.android.widgets.popup;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.solmero.android.widgets.R;
import com.solmero.android.widgets.popup.Prompt.DialogPrompt;
import com.solmero.android.widgets.popup.Prompt.PromptParams;
import com.solmero.android.widgets.popup.PromptManager.PromptQueue;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public final class SmartToast extends DialogPrompt {

    /**
     * Every SmartToast shares this queue, so toasts from all screens wait in one chain.
     */
    private static final PromptQueue queue2 = new PromptQueue();
    /**
     * Built on the first makeToast call and reused for every later toast, whatever context the
     * later call passes; all toasts share this one PromptParams object.
     */
    private static PromptParams defaults;
    private View view;
    private LayoutParams layoutParams;
    private Spring spring2;

    /**
     * The superclass also builds its own dialog and spring, but the overrides below work only with
     * view, layoutParams and spring2.
     */
    private SmartToast(Context context, CharSequence message, PromptParams params) {
        super(context, message, params);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_smart_toast, null);
        // 显示消息
        TextView txtvSmartToastMessage = (TextView) view.findViewById(R.id.txtvSmartToastMessage);
        txtvSmartToastMessage.setText(message);
        // 查找顶部图标视图
        View imgvSmartToastTopIcon = view.findViewById(R.id.imgvSmartToastTopIcon);
        int styleRes = params.styleRes;
        LayoutParams layoutParams = new LayoutParams();
        if (styleRes > 0) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(styleRes, R.styleable.SmartToast);
                // 从样式资源文件获取一些值
                TypedValue tmp = new TypedValue();
                boolean hasWidthSpec =
                        typedArray.getValue(R.styleable.SmartToast_android_layout_width, tmp);
                // A dimension is converted to pixels with the display metrics, so 200dp at density
                // 2 gives 400. Any other value type, such as the match_parent or wrap_content
                // constants, is used as raw data, and a missing attribute falls back to
                // WRAP_CONTENT.
                int width = hasWidthSpec ? (TypedValue.TYPE_DIMENSION == tmp.type ?
                        (int) tmp.getDimension(context.getResources().getDisplayMetrics()) : tmp.data)
                        : LayoutParams.WRAP_CONTENT;
                boolean hasHeightSpec = typedArray.getValue(
                        R.styleable.SmartToast_android_layout_height, tmp);
                int height =
                        hasHeightSpec ? (TypedValue.TYPE_DIMENSION == tmp.type ?
                                (int) tmp.getDimension(context.getResources().getDisplayMetrics()) : tmp.data)
                                : LayoutParams.WRAP_CONTENT;
                // Gravity defaults to CENTER when the style does not set it.
                int gravity = typedArray.getInteger(
                        R.styleable.SmartToast_android_layout_gravity, Gravity.CENTER);
                // 设置布局属性值
                layoutParams.width = width;
                layoutParams.height = height;
                // On API 17 and later, relative START and END gravity is resolved to LEFT or RIGHT
                // for the current layout direction; older versions use it unchanged.
                layoutParams.gravity = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                        Gravity.getAbsoluteGravity(gravity, context.getResources()
                                .getConfiguration().getLayoutDirection()) : gravity;
                // A value of 0 means no window animation resource.
                layoutParams.windowAnimations = typedArray.getResourceId(
                        R.styleable.SmartToast_android_windowAnimationStyle, 0);
            } finally {
                if (null != typedArray) typedArray.recycle();
            }
        } else {
            // Without a positive style, the window wraps its content, sits at the centre and has
            // no window animation set.
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // A toast-type window with the same pass-through, never-focused flags as the dialog
        // version.
        layoutParams.type = LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("");
        layoutParams.flags = LayoutParams.FLAG_KEEP_SCREEN_ON |
                LayoutParams.FLAG_NOT_TOUCHABLE |
                LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.packageName = context.getPackageName();
        // 为提示创造动画效果
        final View layout = view.findViewById(R.id.layoutSmartToast);
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        SpringConfig config =
                SpringConfig.fromOrigamiTensionAndFriction(24d, 6d);
        spring.setSpringConfig(config);
        // Friction 6 damps this spring a little more than the dialog's 5. Only the inner
        // layoutSmartToast is scaled, not the root view.
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                layout.setScaleX(value);
                layout.setScaleY(value);
            }
        });
        this.spring2 = spring;
        // 设置字段与属性
        this.view = view;
        this.layoutParams = layoutParams;
    }

    public static void makeToast(final Context context, int resId) {
        CharSequence message = context.getString(resId);
        // 构造默认参数
        if (null == defaults) {
            PromptParams params = new PromptParams();
            Resources.Theme theme = context.getTheme();
            TypedValue value = new TypedValue();
            // Passing true resolves references, so value.resourceId is the style that the theme
            // attribute points to.
            if (theme.resolveAttribute(R.attr.smartToastStyle, value, true)) {
                params.styleRes = value.resourceId;
            }
            if (theme.resolveAttribute(R.attr.smartToastDuration, value, true)) {
                // The attribute's raw data is taken as milliseconds; without it, 600 ms is used.
                params.duration = value.data;
            } else params.duration = 600;
            defaults = params;
        }
        // 显示提示信息
        PromptParams params = defaults;
        // This check comes after the defaults are built, so a call from another thread can still
        // set the defaults before it throws.
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("" +
                "The prompt must work in MAIN thread.");
        // When params.prompt is set, that prompt is reused instead of building a new toast.
        Prompt prompt = params.prompt;
        if (null == prompt) {
            prompt = new SmartToast(context, message, params);
        }
        // sticky is forced to false on the shared defaults, so the chained branch below is the one
        // taken.
        params.sticky = false;
        // 以申请的形式进入提示队列
        PromptQueue queue = queue2;
        // 关联请求队列
        prompt.queue = queue;
        // The handler's timeout reads queue to clear head or pending, and onDismissed is reached
        // through this listener.
        prompt.dismissListener = queue;
        // 是否是粘性的提示请求
        if (params.sticky) {
            // A sticky toast is shown at once outside the chain and is tracked only in pending.
            queue.getPending().put(prompt.hashCode(), prompt);
            PromptManager.handler.showPrompt(prompt);
        } else {
            // An empty head means nothing is showing, so the toast becomes head and is shown now.
            // Otherwise it is linked after the current head and waits: toasts A, B and C sent
            // quickly leave A showing and C as head.
            if (null == queue.head) {
                // 队列首先初始化、
                queue.head = prompt;
                // 显示第一个提示
                PromptManager.handler.showPrompt(prompt);
            } else {
                // 队列已经被初始化
                // 将新提示添加到队列
                Prompt head = queue.head;
                head.next = prompt;
                prompt.previous = head;
                queue.head = prompt;
            }
        }
    }

    @Override
    public final void show() {
        // The application context gives a window manager that is not tied to the caller's
        // activity.
        WindowManager windowManager =
                (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // A view still attached from an earlier show is removed first, because WindowManager
        // refuses to add a view it already holds.
        if (null != view.getParent())
            windowManager.removeView(view);
        windowManager.addView(view, layoutParams);
        spring2.setEndValue(1d);
    }

    @Override
    public final void dismiss() {
        // Returning early when the view is not attached keeps removeView from throwing and makes a
        // second dismiss harmless. This method does not call the dismiss listener; the handler's
        // timeout moves the queue forward.
        if (null == view.getParent()) return;
        WindowManager windowManager =
                (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.removeView(view);
        spring2.destroy();
    }

    @Override
    public final boolean isShowing() {
        // The toast counts as showing exactly while its view is attached to a window.
        return null != view.getParent();
    }

}
