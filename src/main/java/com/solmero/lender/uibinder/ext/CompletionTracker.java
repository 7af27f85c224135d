/*
 * Counts outstanding tasks and calls its listener once that count drops to zero. track wraps a
 * finish Runnable and raises the count, and each wrapper lowers it after running its delegate.
 */
package com.solmero.lender.uibinder.ext;

final class CompletionTracker {
    int pendingCount;

    CompletionListener listener;

    public CompletionTracker(CompletionListener listener) {
        this.listener = listener;
    }

    public final Runnable track(Runnable onFinish) {
        // index takes the count before the increment, e.g. 0, 1, 2 for three calls; run never
        // reads it.
        return new TrackedRunnable(onFinish, pendingCount++);
    }


    final class TrackedRunnable implements Runnable {
        Runnable delegate;
        int index;

        public TrackedRunnable(Runnable delegate, int index) {
            this.delegate = delegate;
            this.index = index;
        }

        @Override
        public final void run() {
            if (delegate != null)
                delegate.run();
            pendingCount--;
            // All wrapping has to happen before any wrapper runs, or the count can reach zero
            // early.
            if (pendingCount <= 0 && listener != null)
                listener.onAllDone();
        }
    }
}
