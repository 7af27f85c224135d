package com.solmero.uibinder;

/**
 * Setters return the same builder. runDefault, runSilently and setFlags each start a new task on
 * the main thread.
 */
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
}
