/*
 * Defers a dismiss callback until a countdown latch opens: the background thread blocks on latch,
 * then posts notifyDismiss to the main handler, so onDismiss runs on the main thread. Callers
 * assign latch before starting thread.
 */
package com.solmero.lender.widget;

import com.solmero.lender.util.MainHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class DismissDelayer {
    // Waits for the latch, then notifies the listener on the main thread.
    public Thread thread = new Thread() {
        @Override
        public void run() {
            try {
                latch.await();
                // If await is interrupted, this post is skipped and onDismiss never fires.
                MainHandler.handler.post(this::notifyDismiss);
            } catch (InterruptedException ignored) {
            }
        }

        private void notifyDismiss() {
            if (listener != null) {
                listener.onDismiss();
            }
        }
    };

    public CountDownLatch latch;
    DismissListener listener;
    List<Flag> listeners = new ArrayList<>();

    public DismissDelayer(DismissListener dismissListener) {
        this.listener = dismissListener;
    }

    public final class Flag {
        public boolean done;
        public final DismissDelayer delayer = DismissDelayer.this;
    }
}
