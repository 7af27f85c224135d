/*
 * Holds the single process-wide priority queue of notify messages and the DispatchThread that
 * drains it. The first getInstance call creates the queue, starts the thread and marks the
 * instance initialized; later calls return the same instance.
 */
package com.solmero.android.uikit.notifymessage;

import com.solmero.android.uikit.notifymessage.model.NotifyMessageInfo;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * the messagequeue dispatcher.
 */
final class MessageDispatcher {
    private boolean initialized;
    PriorityBlockingQueue<NotifyMessageInfo> queue;

    DispatchThread dispatchThread;

    //实现自己的单例类。因为当前的MessageDispatcher的构造函数是私有的。
    static final class SingletonHolder {
        private static final MessageDispatcher INSTANCE = new MessageDispatcher();
    }

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        MessageDispatcher instance = SingletonHolder.INSTANCE;
        if (!instance.initialized) {
            NotifyMessageSubject.register(instance);
            instance.queue = new PriorityBlockingQueue<>();
            instance.startThread();
            instance.initialized = true;
        }
        return instance;
    }

    /**
     * 初始化线程，并且保持运行阻塞状态
     */
    private void startThread() {
        dispatchThread = new DispatchThread(queue);
        dispatchThread.start();
    }

    /***
     * 直接将消息进入
     *
     * @param message 消息
     */
    public final void enqueue(NotifyMessageInfo message) {
        // PriorityBlockingQueue throws on null, so null messages are ignored here; order comes
        // from NotifyMessageInfo's natural ordering, since the queue has no comparator.
        if (message != null) {
            queue.add(message);
        }
    }
}
