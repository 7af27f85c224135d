/*
 * Creates builders that run a Work on the shared background pool and deliver its outcome on the
 * main thread. Each new builder copies the factory's listener and lifecycle and then collects
 * callbacks. Every run call builds a fresh WorkTask, an AsyncTask that reports start, runs the
 * work off the main thread, and routes the result or error; runs must be started on the main
 * thread.
 */
package com.solmero.uibinder;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public final class TaskFactory {

    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read only when a builder is made; setting them later leaves existing builders unchanged.
     */
    public ProgressListener listener;
    public Destroyable lifecycle;

    private TaskFactory() {
    }

    public static TaskFactory create() {
        return new TaskFactory();
    }

    @Deprecated
    public final <T> TaskBuilder<T> newTaskBuilder() {
        return new TaskBuilderImpl<>(listener, lifecycle);
    }

    /**
     * A new builder carrying this factory's listener and lifecycle; its work is set afterwards.
     */
    @SuppressWarnings("rawtypes")
    public final <T> TaskBuilder<T> newTask() {
        return new TaskBuilderImpl<>(listener, lifecycle);
    }

    public final <T> TaskBuilder<T> createWith(Work<T> work) {
        // replaceWork throws NullPointerException on null work, so a missing work fails here
        // rather than when the task runs.
        return new TaskBuilderImpl<T>(listener, lifecycle).replaceWork(work);
    }

    public final <T> TaskBuilder<T> load(Work<T> work) {
        return createWith(work);
    }

    public final <T> TaskBuilder<T> doInBackground(Work<T> work) {
        return createWith(work);
    }

    /**
     * Makes a new builder, like the other work-taking methods here; the factory itself is not
     * changed.
     */
    public final <T> TaskBuilder<T> setWork(Work<T> work) {
        return createWith(work);
    }

    public final <T> TaskBuilder<T> call(Work<T> work) {
        return createWith(work);
    }

    private static final TaskFactory SHARED = new TaskFactory();

    /** A factory with no listener and no lifecycle, for work not tied to a screen. */
    public static TaskFactory getInstance() {
        return SHARED;
    }

    /**
     * One run of a built task; an AsyncTask executes only once, so a new instance is made for each
     * run.
     */
    static final class WorkTask extends AsyncTask<Void, Void, Object> implements Runnable {

        private final Destroyable lifecycle;
        private final ProgressListener listener;
        private final ResultCallback callback;
        private final ErrorHandler errorHandler;
        private final Work work;
        private final Runnable onStart;
        private final Runnable onFinish;
        private final int flags;

        WorkTask(Destroyable lifecycle, ProgressListener listener, ResultCallback callback, ErrorHandler errorHandler, Work work, Runnable onStart, Runnable onFinish, int flags) {
            this.lifecycle = lifecycle;
            this.listener = listener;
            this.callback = callback;
            this.errorHandler = errorHandler;
            this.work = work;
            this.onStart = onStart;
            this.onFinish = onFinish;
            this.flags = flags;
        }

        @Override
        protected final void onPreExecute() {
            // tasks run silently do not report progress to the listener
            if (listener != null && 2013265920 != flags) {
                listener.onStart2(flags);
            }
            if (onStart != null) {
                onStart.run();
            }
        }

        @Override
        protected final Object doInBackground(Void... params) {
            return doWork();
        }

        private Object doWork() {
            try {
                // Null work throws NullPointerException here, which is caught and routed like any
                // other error.
                return work.onWork();
            } catch (Throwable t) {
                // Every Throwable, Errors included, is returned as the result, so a Work that
                // returns a Throwable value is treated as failing too.
                return t;
            }
        }

        @Override
        protected final void onPostExecute(Object result) {
            // A destroyed owner skips everything below, onFinish and listener.onFinish included;
            // with no lifecycle the outcome is always delivered.
            if (lifecycle != null && lifecycle.isDestroyed()) {
                return;
            }
            try {
                if (result instanceof Throwable) {
                    // The handler gets the error first; only when it is missing or returns false
                    // does listener.onFailure run, and this holds for silent tasks too.
                    if (errorHandler == null || !errorHandler.onError((Throwable) result)) {
                        if (listener != null) {
                            listener.onFailure((Throwable) result);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResultHold(result);
                    }
                }
            } finally {
                // The finally block keeps onFinish, and then the listener's finish call, running
                // even when a callback throws.
                if (onFinish != null) {
                    onFinish.run();
                }
                if (listener != null && 2013265920 != flags) {
                    listener.onFinish(flags);
                }
            }
        }

        @Override
        public final void run() {
            //noinspection AndroidLintAndroidLintStaticFieldLeak
            executeOnExecutor(BackgroundThreadPool.ThreadPoolHolder.INSTANCE.executor);
        }
    }

    /**
     * Each run copies the current fields into a new WorkTask, so a builder can be run again or
     * changed between runs.
     */
    static final class TaskBuilderImpl<T> implements TaskBuilder<T> {

        private ProgressListener listener;
        private Destroyable lifecycle;
        private ResultCallback callback;
        private ErrorHandler errorHandler;
        private Runnable onStart, onFinish;
        /**
         * Reset to zero whenever work is set; a positive value posts the run through mainHandler
         * instead of starting it now.
         */
        private long delay;
        private Work<T> work;

        TaskBuilderImpl(ProgressListener listener, Destroyable lifecycle) {
            this.listener = listener;
            this.lifecycle = lifecycle;
        }

        @Override
        public final TaskBuilder<T> setOnStart(Runnable runnable) {
            this.onStart = runnable;
            return this;
        }

        @Override
        public final TaskBuilder<T> setWork(Work<T> work) {
            return replaceWork(work);
        }

        @Override
        public final TaskBuilder<T> replaceWork(Work<T> work) {
            if (work != null) {
                this.work = work;
                this.delay = 0;
            } else {
                throw new NullPointerException();
            }
            return this;
        }

        @Override
        public final TaskBuilder<T> setErrorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        @Override
        public final TaskBuilder<T> setResultCallback(ResultCallback<T> resultCallback) {
            this.callback = resultCallback;
            return this;
        }

        @Override
        public final TaskBuilder<T> setOnFinish(Runnable runnable) {
            this.onFinish = runnable;
            return this;
        }

        @Override
        public final Runnable getOnFinish() {
            return onFinish;
        }

        @Override
        public final TaskBuilder<T> setLifecycle(Destroyable lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        @Override
        public final TaskBuilder<T> runDefault() {
            runWithFlags(100663296);
            return this;
        }

        @Override
        public final TaskBuilder<T> runSilently() {
            runWithFlags(2013265920);
            return this;
        }

        @Override
        public final TaskBuilder<T> setFlags(int flags) {
            runWithFlags(flags);
            return this;
        }

        private void runWithFlags(int flags) {
            // Looper.myLooper() is null on threads without a looper, so those throw too; an
            // AsyncTask must be started from the main thread.
            if (!Looper.getMainLooper().equals(Looper.myLooper())) {
                throw new IllegalStateException("Must be invoked in Main thread");
            }
            final Runnable task = createRunnable(flags);
            if (delay > 0) {
                mainHandler.postDelayed(task, delay);
            } else {
                // onStart and the listener's start run during this call; the result callbacks
                // arrive later on the main thread.
                task.run();
            }
        }

        private Runnable createRunnable(int flags) {
            // Callbacks and work are captured now, so later setter calls don't alter a task
            // already started.
            return new WorkTask(lifecycle, listener, callback, errorHandler, work, onStart, onFinish, flags);
        }
    }
}
