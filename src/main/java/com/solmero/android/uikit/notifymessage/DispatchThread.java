/*
 * Runs a background loop that takes notify messages from the shared priority queue and passes each
 * to NotifyMessageSubject.dispatch, or puts it back in the dispatcher queue while paused. Pausing
 * is coordinated with NotifyMessageSubject through the lock array and the paused flag: the loop
 * waits on lock while paused, and register clears paused and calls notifyAll.
 */
package com.solmero.android.uikit.notifymessage;

import android.os.Process;
import android.util.Log;

import com.solmero.android.uikit.notifymessage.model.NotifyMessageInfo;

import java.util.concurrent.PriorityBlockingQueue;

final class DispatchThread extends Thread {

    private PriorityBlockingQueue<NotifyMessageInfo> messageQueue;
    char[] lock = new char[1];
    private boolean stopped;
    volatile boolean paused = false;

    public DispatchThread(PriorityBlockingQueue<NotifyMessageInfo> messageQueue) {
        this.messageQueue = messageQueue;
    }

    @Override public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (!stopped) {
            synchronized (lock) {
                if (paused) {
                    try {
                        Log.v("NotifyMessageSubject", "dispatch thread wait");
                        // The wake comes from notifyAll in NotifyMessageSubject.register; after
                        // waking, the loop goes straight on to take without checking paused again.
                        lock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

            try {
                NotifyMessageInfo message = messageQueue.take();
                // Paused may have been set while take was blocked; such a message goes back into
                // the queue, and the next pass waits on the lock.
                if (paused) {
                    // 暂停期间取出的消息重新入队
                    MessageDispatcher.getInstance().enqueue(message);
                } else {
                    // 消息分发
                    NotifyMessageSubject.dispatch(message);
                    Log.v("NotifyMessageSubject", "message size " + MessageDispatcher.getInstance().queue.size());
                }
            } catch (InterruptedException e) {
            }

        }
    }

}
