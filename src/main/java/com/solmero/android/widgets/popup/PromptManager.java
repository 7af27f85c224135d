/*
 * Runs prompts on the main thread and moves their queue forward. PromptHandler shows a prompt,
 * then posts message 1 carrying that prompt after params.duration milliseconds. When the message
 * arrives it dismisses the prompt and, unless the prompt is sticky, shows the next one.
 * PromptQueue keeps non-sticky prompts in a doubly linked chain. Its head is the newest prompt and
 * the shown one is the oldest, which has no previous link. Sticky prompts sit in a pending map
 * keyed by hashCode(). When a prompt reports its dismissal, the queue cancels its timeout, unlinks
 * it, shows the next one if needed and releases it.
 */
package com.solmero.android.widgets.popup;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.widgets.popup.Prompt.PromptParams;
import com.growingio.android.sdk.agent.VdsAgent;

public final class PromptManager {

    private static final SparseArray<PromptQueue> queues = new SparseArray<PromptQueue>(5);

    /*internal*/ static final PromptHandler handler = new PromptHandler();

    /*internal*/ static final class PromptHandler extends Handler {

        PromptHandler() {
            // 以主线程的Handler作为处理队列
            super(Looper.getMainLooper());
        }

        @Override
        public final void dispatchMessage(Message msg) {
            // Only what 1, the timeout posted by showPrompt, is handled here; every other message
            // goes through normal Handler dispatch.
            switch (msg.what) {
                case 1:
                    // 取消当前显示的提示
                    Prompt oldPrompt = (Prompt) msg.obj;
                    boolean showing = oldPrompt.isShowing();
                    // A prompt that is already hidden, or already released (release() sets
                    // dismissed), is left alone, so a late timeout does nothing.
                    if (showing && !oldPrompt.dismissed) {
                        // params is captured before dismiss(), because the dismiss path can reach
                        // release(), which sets params to null.
                        final PromptParams params = oldPrompt.params;
                        oldPrompt.dismiss();
                        if (params.sticky)
                            oldPrompt.queue.getPending().remove(oldPrompt.hashCode());
                        else {
                            // 若是非粘性的提示，则显示后续一个
                            Prompt newPrompt = oldPrompt.next;
                            // For example, with A shown and B and C waiting (head C), A's timeout
                            // clears A.next, detaches B from A and shows B. Showing B schedules
                            // B's own timeout, while C stays linked after B.
                            oldPrompt.next = null;
                            // When nothing follows, the chain is empty, so head is cleared and the
                            // next makeToast shows its prompt at once.
                            if (null != newPrompt) {
                                newPrompt.previous = null;
                                showPrompt(newPrompt);
                            } else
                                // 后续没有需要显示的提示了
                                oldPrompt.queue.head = null;
                        }
                    }
                    break;
                default:
                    super.dispatchMessage(msg);

            }
        }

        /**
         * Shows the prompt, reports it to the analytics agent, then posts message 1 with the
         * prompt as obj. With the 600 ms default, the prompt is taken down 0.6 s after it appears.
         */
        final void showPrompt(Prompt prompt) {
            prompt.show();
            // 统计SDK的显示埋点
            boolean tracked = false;
            // The checks run in order and the tracked flag stops them at the first match, so a
            // prompt is reported to the agent at most once.
            if (VdsAgent.isRightClass("com/solmero/android/widgets/popup/Prompt", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) prompt);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/android/widgets/popup/Prompt", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) prompt);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/android/widgets/popup/Prompt", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) prompt);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/solmero/android/widgets/popup/Prompt", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) prompt);
            }
            // 计算多少毫秒后结束提示
            long delayMillis = prompt.params.duration;
            // 发送取消对话框请求
            sendMessageDelayed(obtainMessage(1, prompt), delayMillis);
        }

    }

    /*internal*/ static final class PromptQueue implements Prompt.DismissListener {
        /*internal*/ Prompt head;
        /*internal*/ SparseArray<Prompt> pending;

        /*internal*/
        final SparseArray<Prompt> getPending() {
            // The map is created on first use. Sticky prompts are keyed by hashCode(), so a later
            // prompt with the same hash replaces the earlier entry.
            if (null == pending)
                pending = new SparseArray<Prompt>(1);
            return pending;
        }

        /**
         * Sticky prompts are just dropped from pending and released. For the others, the pending
         * timeout for this prompt is removed first, since removeMessages matches obj by identity,
         * so it cannot fire on a released prompt.
         */
        @Override
        public final void onDismissed(Prompt oldPrompt) {
            // 是否需要显示后续消息
            if (oldPrompt.params.sticky) {
                // 不需要显示后续，直接从申请队列中取出并释放
                getPending().remove(oldPrompt.hashCode());
                oldPrompt.release();
                return;
            } else {
                // 需要显示后续，取消此提示的时限消息
                handler.removeMessages(1, oldPrompt);
            }
            // 解除提示之间的关系
            Prompt previous = oldPrompt.previous;
            // Next is linked back to previous and previous forward to next, so the chain closes
            // over the removed prompt.
            Prompt next = oldPrompt.next;
            // head is the newest prompt, because makeToast appends there. No next while head is
            // this prompt means the newest is gone, so the queue is empty. A null previous means
            // this was the oldest, shown prompt, so next is shown now.
            boolean end = (next == null);
            if (end) {
                if (head == oldPrompt) head = null;
            } else next.previous = previous;
            // Only the shown prompt has no previous link, so only its removal shows next; removing
            // a waiting prompt just splices it out.
            if (previous != null)
                previous.next = next;
            // 显示后续提示
            else if (!end) {
                handler.showPrompt(next);
            }
            // The links are cleared so the released prompt keeps no references into the chain.
            oldPrompt.previous = null;
            oldPrompt.next = null;
            // 释放资源
            oldPrompt.release();
        }
    }
}
