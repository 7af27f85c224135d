/*
 * Unchecked error for a task that completed without a non-null result.
 */
package com.solmero.android.foxtalk.util.task;

/**
 * 返回为空时抛出的异常类型
 *
 */
public class EmptyResultException extends RuntimeException{
    public EmptyResultException(String message) {
        super(message);
    }
}
