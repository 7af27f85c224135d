/*
 * Fluent interface for setting up a background task: setters store the work, callbacks and
 * lifecycle and return the builder, while runDefault, runSilently and setFlags start the task. The
 * default methods only forward to these, so some of them start the task despite setter-like names.
 */
package com.solmero.uibinder;

public interface TaskBuilder<T> {

    TaskBuilder<T> setOnStart(Runnable runnable);

    TaskBuilder<T> setWork(Work<T> work);

    TaskBuilder<T> replaceWork(Work<T> work);

    TaskBuilder<T> setErrorHandler(ErrorHandler errorHandler);

    TaskBuilder<T> setResultCallback(ResultCallback<T> resultCallback);

    TaskBuilder<T> setOnFinish(Runnable runnable);

    Runnable getOnFinish();

    TaskBuilder<T> setLifecycle(Destroyable lifecycle);

    TaskBuilder<T> setFlags(int flags);

    TaskBuilder<T> runSilently();

    TaskBuilder<T> runDefault();

    /** Other names of the setters and runs above, as some callers write them. */
    default TaskBuilder<T> onSuccess(ResultCallback<T> callback) { return setResultCallback(callback); }

    default TaskBuilder<T> onError(ErrorHandler handler) { return setErrorHandler(handler); }

    default TaskBuilder<T> onFinish(Runnable runnable) { return setOnFinish(runnable); }

    default TaskBuilder<T> start(int flags) { return setFlags(flags); }

    default TaskBuilder<T> start() { return runDefault(); }

    /** The work given decides the result type. */
    @SuppressWarnings("unchecked")
    default <R> TaskBuilder<R> work(Work<R> work) { return ((TaskBuilder<R>) this).setWork(work); }

    /**
     * Each work-taking alias goes through work, which returns this same builder under a new type
     * parameter, so callbacks set before it stay attached.
     */
    default <R> TaskBuilder<R> doWork(Work<R> work) { return work(work); }

    default TaskBuilder<T> onResult(ResultCallback<T> callback) { return setResultCallback(callback); }

    default TaskBuilder<T> bind(Destroyable lifecycle) { return setLifecycle(lifecycle); }

    /**
     * execute, run and start all start the task with the default flags.
     */
    default TaskBuilder<T> execute() { return runDefault(); }

    default TaskBuilder<T> run() { return runDefault(); }

    default TaskBuilder<T> startSilently() { return runSilently(); }

    default TaskBuilder<T> success(ResultCallback<T> callback) { return setResultCallback(callback); }

    default TaskBuilder<T> failure(ErrorHandler handler) { return setErrorHandler(handler); }

    default <R> TaskBuilder<R> load(Work<R> work) { return work(work); }

    default <R> TaskBuilder<R> doInBackground(Work<R> work) { return work(work); }

    /** A hook run once the task is over, whichever way it ended (callers use it to end a refresh). */
    default TaskBuilder<T> onFailure(Runnable runnable) { return setOnFinish(runnable); }

    /**
     * Only one finish runnable is kept, so whichever of onFinish, onFailure or onFinally is called
     * last wins.
     */
    default TaskBuilder<T> onFinally(Runnable runnable) { return setOnFinish(runnable); }

    /**
     * holdResult, onResult, onSuccess and success all replace the single result callback.
     */
    default TaskBuilder<T> holdResult(ResultCallback<T> callback) { return setResultCallback(callback); }

    default <R> TaskBuilder<R> with(Work<R> work) { return work(work); }

    default <R> TaskBuilder<R> withWork(Work<R> work) { return work(work); }

    default <R> TaskBuilder<R> call(Work<R> work) { return work(work); }

    default <R> TaskBuilder<R> request(Work<R> work) { return work(work); }
}
