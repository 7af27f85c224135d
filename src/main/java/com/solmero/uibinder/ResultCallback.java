/*
 * Receives a task's successful result on the main thread.
 */
package com.solmero.uibinder;

public interface ResultCallback<T> {

    void onResultHold(T data);
}
