/*
 * Routes each dequeued notify message to the popup of the most recently registered holder.
 * register puts a holder at the front of a weak list, builds a new NotifyPopup when the holder is
 * a Context, and wakes the dispatch thread. unregister removes the holder and drops its popup
 * after the popup's pending messages are requeued. dispatch shows the message, or requeues it
 * while no usable popup exists or the popup is suspended, and then passes it to the optional
 * external listener.
 */
package com.solmero.android.uikit.notifymessage;

import android.content.Context;
import android.util.Log;

import com.solmero.android.uikit.notifymessage.model.NotifyMessageInfo;

import java.lang.ref.WeakReference;

/**
 * 负责分发消息.
 */
public final class NotifyMessageSubject {
    private static ListenerState state = new ListenerState();

    /**
     * The holder whose Context created the current display.
     */
    private static WeakReference<Object> displayOwner;

    public static void dispatch(NotifyMessageInfo message) {
        WeakReference<BinderHolder> top;
        synchronized (state.listeners) {
            // Only the first entry, the latest registration, is used; older holders are not
            // consulted while it is present.
            top = state.listeners.isEmpty() ? null : state.listeners.get(0);
        }
        if (top == null) {
            Log.v("NotifyMessageSubject", "lost Message");
        } else {
            // A cleared weak reference, no display, or a null binder all count as no screen to
            // show on, and the message goes back to the queue.
            BinderHolder binder = top.get();
            // 判断当前的activity是否存在
            if (binder == null || state.display == null || binder.getBinder() == null) {
                //当前不存在activity，直接入消息队列
                MessageDispatcher.getInstance().enqueue(message);
                // With no popup the thread waits for the next register instead of taking it again.
                DispatchThread thread = MessageDispatcher.getInstance().dispatchThread;
                synchronized (thread.lock) {
                    // Paused is set only when no popup exists, so the thread then waits in its
                    // loop until register notifies it.
                    if (state.display == null) {
                        thread.paused = true;
                    }
                }
            } else if (state.display.suspended) {
                //判断当前的popup的现实状态，杀死的话，直接入消息队列等待，重新现实状态的唤醒
                MessageDispatcher.getInstance().enqueue(message);
            } else {
                // This runs on the dispatch thread; showPopup only queues into the popup's pending
                // stack and posts the actual display to the main looper.
                state.display.showPopup(message);
            }

        }
        // The listener sees every dispatched message, including ones just requeued, so one message
        // can be reported again when it is dispatched later.
        if (listener != null) {
            listener.message(message);
        }
    }

    public static void register(Object object) {
        if (object instanceof BinderHolder) {
            BinderHolder binder = (BinderHolder) object;
            synchronized (state.listeners) {
                // Inserting at index 0 makes the newest holder the dispatch target.
                state.listeners.add(0, new WeakReference<BinderHolder>(binder));
            }
            if (object instanceof Context) {
                // Each Context registration replaces the display with a fresh, unsuspended popup
                // and records this object as the owner that unregister compares against.
                state.display = new NotifyPopup((Context) object);
                displayOwner = new WeakReference<Object>(object);
                state.display.suspended = false;
                state.display.showNext();
            }
            //监听到注册消息后，启动当前的分发线程.
            DispatchThread thread = MessageDispatcher.getInstance().dispatchThread;
            // This is cleared under the lock before notifyAll, so the thread either wakes or never
            // starts waiting.
            synchronized (thread.lock) {
                thread.paused = false;
                Log.v("NotifyMessageSubject", "dispatch thread notifyAll");
                thread.lock.notifyAll();
            }
        }
    }

    /**
     * 需要在程序的入口,退出点,添加反注册信息，避免严重的内存泄露问题.
     */
    public static void unregister(Object object) {
        if (object instanceof BinderHolder) {
            // With one listener left the thread is paused; this write is outside the lock, so the
            // thread sees it only on its next check.
            if (state.listeners.size() == 1) {
                MessageDispatcher.getInstance().dispatchThread.paused = true;
            }
            // Unregistering the holder that owns the display drops it, and suspend hands its pending
            // messages back to the dispatcher queue.
            if (state.display != null && displayOwner != null && displayOwner.get() == object) {
                // suspend hides the popup and requeues its pending stack before the display
                // reference is dropped.
                state.display.suspend(true);
                state.display = null;
            }
            BinderHolder binder = (BinderHolder) object;
            if (binder != null) {
                // Only the first reference matching this holder is removed; cleared references
                // stay in the list.
                for (WeakReference<BinderHolder> reference : state.listeners) {
                    if (reference != null && reference.get() == binder) {
                        synchronized (state.listeners) {
                            state.listeners.remove(reference);
                        }
                        break;
                    }
                }
            }
        }
    }

    /****************************外部接口的处理方案*********************************/
    private static MessageListener listener;

    /**
     * There is a single listener slot; a later call replaces the earlier listener, and passing
     * null stops the callbacks.
     */
    public static void setMessageListener(MessageListener listener) {
        NotifyMessageSubject.listener = listener;
    }

    public interface MessageListener {
        void message(NotifyMessageInfo info);
    }
}
