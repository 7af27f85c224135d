/*
 * Thrown inside a task's stream when any guard rejects its result.
 */
package com.solmero.android.foxtalk.util.task;

/**
 * 当任务返回结果被拦截器拦截后抛出的异常
 *
 */
public class TaskDeliverException extends RuntimeException {

    public TaskDeliverException(String message) {
        super(message);
    }
}
