package com.solmero.android.ocr.callback;

/**
 * 可视为 Consumer
 *
 * @param <T>
 */
public interface Callback<T> {

    /**
     * 通知数据或错误
     *
     * @param data 数据或错误
     */
    void call(T data);
}
