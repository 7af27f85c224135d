/*
 * Shows notify messages one at a time in an animated popup placed just below the status bar of a
 * given Context. showPopup pushes messages onto a pending stack, dropping repeated non-service
 * messages, and showNext posts to the main looper to pop and display the most recently pushed one
 * when nothing is showing and the popup is not suspended. When the popup is dismissed, the dismiss
 * listener clears current and calls showNext again, so the stack drains one message per dismissal.
 * suspend hides the popup and hands pending messages back to MessageDispatcher.
 */
package com.solmero.android.uikit.notifymessage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.solmero.android.uikit.R;
import com.solmero.android.uikit.animationviews.AnimatedPopup;
import com.solmero.android.uikit.animationviews.PopupDismissHandler;
import com.solmero.android.uikit.animationviews.PopupShowHandler;
import com.solmero.android.uikit.notifymessage.model.ErrorMessageInfo;
import com.solmero.android.uikit.notifymessage.model.NotifyMessageInfo;
import com.solmero.android.uikit.notifymessage.model.ServiceMessageInfo;
import com.solmero.android.uikit.notifymessage.view.ErrorMessageView;
import com.solmero.android.uikit.notifymessage.view.ServiceMessageView;
import com.solmero.android.uikit.transformation.BorderTransformation;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Stack;

final class NotifyPopup {
    /**
     * 当前的Context
     */
    Context context;
    /**
     * 需要展示的消息弹出框
     */
    AnimatedPopup popup;
    /**
     * 当前正在展示的Message的消息
     */
    volatile NotifyMessageInfo current;
    /**
     * 消息队列
     */
    Stack<NotifyMessageInfo> pending = new Stack<>();
    /**
     * 是否暂停
     */
    boolean suspended = true;

    public NotifyPopup(Context context) {
        this.context = context;
        popup = new AnimatedPopup();
        popup.dismissListener = new AnimatedPopup.DismissListener() {
            @Override
            public void onDismiss() {
                // Clearing current here means a message equal to the one just closed is accepted
                // again by showPopup.
                current = null;
                showNext();
            }
        };
    }


    //展示弹出控件
    final void showNext() {
        // Posting to the main looper lets showNext be called from the dispatch thread; the checks
        // below are evaluated when the runnable runs, not when it is posted.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A suspended popup or one still showing leaves messages on the stack; the next
                // dismissal or register call retries.
                if (pending.size() > 0 && !suspended && !popup.isShowing()) {
                    // pop takes the newest message, so with A pushed and then B, B is shown first.
                    current = pending.pop();
                    NotifyMessageInfo message = current;
                    LinearLayout layout = null;
                    // Type 0 builds an error view only for ErrorMessageInfo; any other class falls
                    // through into the 4369 branch, and a message that is not ServiceMessageInfo
                    // there leaves layout null, so nothing is shown.
                    switch (message.getType()) {
                        case 0:
                            ErrorMessageView errorView = new ErrorMessageView(context);
                            if (message instanceof ErrorMessageInfo) {
                                ErrorMessageInfo errorInfo = (ErrorMessageInfo) message;
                                // Network errors get the network icon; every other error type gets
                                // the generic error icon.
                                if (errorInfo.type == ErrorMessageInfo.ErrorType.NETERROR) {
                                    errorView.flagImage.setImageResource(R.drawable.notifymessage_net);
                                } else {
                                    errorView.flagImage.setImageResource(R.drawable.notifymessage_error);
                                }
                                errorView.messageView.setText(errorInfo.message);
                                // The close control dismisses the popup, which fires
                                // dismissListener and so brings up the next pending message.
                                errorView.setCloseListenner(new ErrorCloseListener(NotifyPopup.this));
                                layout = errorView;
                                break;
                            }
                            // 不是ErrorMessageInfo时按服务消息处理
                        case 4369:
                            ServiceMessageView serviceView = new ServiceMessageView(context);
                            if (message instanceof ServiceMessageInfo) {
                                ServiceMessageInfo serviceInfo = (ServiceMessageInfo) message;
                                serviceView.info = serviceInfo;
                                int borderWidth = serviceView.getResources()
                                        .getDimensionPixelSize(R.dimen.notifymessage_kefy_border_width);
                                int borderColor = Color.parseColor("#FFFFFF");
                                // Glide loads the avatar asynchronously, shows the placeholder
                                // until then, and draws a white border of borderWidth pixels
                                // around the image.
                                Glide.with(serviceView.getContext()).load(serviceInfo.avatarUrl)
                                        .placeholder(R.drawable.notifymessage_kefu)
                                        .bitmapTransform(new Transformation[]{new BorderTransformation(serviceView.getContext(),
                                                borderWidth, borderColor)})
                                        .into(serviceView.avatarView);
                                serviceView.usernameView.setText(serviceInfo.username);
                                serviceView.messageView.setText(serviceInfo.message);
                                serviceView.setCloseListenner(new ServiceCloseListener(NotifyPopup.this));
                                layout = serviceView;
                            }
                            break;
                        default:
                            break;
                    }
                    if (layout != null) {
                        // 弹出框高度取actionBarSize
                        Context viewContext = layout.getContext();
                        TypedValue value = new TypedValue();
                        // Resolves the textAppearanceLarge style resource and reads actionBarSize
                        // through it; getDimensionPixelSize returns -1 when no value is found, and
                        // -1 passed to setHeight means match parent.
                        viewContext.getTheme().resolveAttribute(android.R.attr.textAppearanceLarge, value, true);
                        int[] attrs = {android.R.attr.actionBarSize};
                        TypedArray array = viewContext.obtainStyledAttributes(value.resourceId, attrs);
                        int height = array.getDimensionPixelSize(0, -1);
                        array.recycle();
                        popup.height = height;
                        popup.contentView = layout;
                        popup.popupWindow.setContentView(popup.contentView);
                        popup.popupWindow.setHeight(popup.height);
                        PopupWindow window = popup.popupWindow;
                        View rootView = popup.contentView.getRootView();
                        // 显示在状态栏下方
                        int identifier;
                        int statusBarHeight;
                        // status_bar_height is looked up by name in the android package; when it
                        // is missing, the identifier is 0 and the offset falls back to 0.
                        if (popup.contentView != null && (identifier = popup.contentView.getContext().getResources()
                                .getIdentifier("status_bar_height", "dimen", "android")) > 0) {
                            statusBarHeight = popup.contentView.getContext().getResources()
                                    .getDimensionPixelSize(identifier);
                        } else {
                            statusBarHeight = 0;
                        }
                        // Gravity.TOP with the status-bar height as the y offset places the popup
                        // just below the status bar; for example, a 24dp bar at density 3 gives y
                        // = 72 pixels.
                        window.showAtLocation(rootView, Gravity.TOP, 0, statusBarHeight);
                        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAtLocation",
                                "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
                            VdsAgent.showAtLocation(window, rootView, Gravity.TOP, 0, statusBarHeight);
                        }
                        popup.popupWindow.setOnDismissListener(new PopupDismissHandler(popup));
                        popup.animate(popup.contentView, 0, popup.height, new PopupShowHandler(popup));
                    }
                }
            }
        });
    }

    void showPopup(NotifyMessageInfo e) {
        // Service messages (type 4369) skip the duplicate checks, so every one is pushed and shown
        // even if its text repeats.
        if (e.getType() == 4369) {
            pending.push(e);
            showNext();
        } else {
            // Other types are dropped when their text equals that of the message now showing,
            // whatever its type, or that of a pending message with the same type and text.
            if ((current != null && current.getMessage() != null && current.getMessage().equals(e.getMessage()))
                    || isExists(e)) {
                //相同的消息已在展示或排队，直接丢弃
                return;
            } else {
                pending.push(e);
                showNext();
            }
        }
    }

    private boolean isExists(NotifyMessageInfo e) {

        // Stack extends Vector, whose methods lock the same object, so this scan cannot interleave
        // with a push or with requeuePending.
        synchronized (pending) {
            for(NotifyMessageInfo info : pending){
                if(info.getType()== e.getType() && info.getMessage() != null && info.getMessage().equals(e.getMessage())){
                    return true;
                }
            }
        }
        return false;
    }

    void suspend(boolean value) {
        // With value true, any runnable that showNext has already posted finds suspended set and
        // shows nothing.
        suspended = value;
        popup.hide();
        requeuePending();
    }

    private void requeuePending() {
        synchronized (pending) {
            // The messages go back through the dispatcher's priority queue, so the stack order is
            // lost; they come out again in the queue's priority order.
            for (NotifyMessageInfo message : pending) {
                MessageDispatcher.getInstance().enqueue(message);
            }
            // Clearing inside the same lock means a concurrent push cannot land between the
            // requeue loop and the clear and be lost.
            pending.clear();
        }
    }
}
