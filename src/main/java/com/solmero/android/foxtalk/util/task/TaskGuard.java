/*
 * Veto checked before a task result is delivered; false discards that result.
 */
package com.solmero.android.foxtalk.util.task;

public interface TaskGuard<T> {

    /**
     * 当前任务返回结果是否有效
     *
     * @return true有效，否则是无效
     */
    boolean isValid();
}
