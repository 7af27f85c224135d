/*
 * Base for preference specs that hold a file name and two resource ids. The key is read from its
 * string resource on each getKey call, and subclasses turn defaultResId into a typed default.
 */
package com.solmero.lender.ui.util;

import android.content.Context;

/**
 * {@link SharedPreferencesUtils.PreferenceSpec} 的抽象实现，通过在构造函数中指定文件名、key和default
 * value的resource id来生成一个PreferenceItem。
 *
 * @param <T> 该PreferenceItem存储的value的类型
 */
public abstract class PreferenceItem<T> implements
        SharedPreferencesUtils.PreferenceSpec<T> {
    /**
     * 该PreferenceItem要存储的文件名
     */
    private String fileName;
    /**
     * 存储的时候key的resource id
     */
    private int keyResId;
    /**
     * 当存储不到值时设置的默认值的resource id
     */
    int defaultResId;

    /**
     * A null or empty fileName makes SharedPreferencesUtils use the default SharedPreferences.
     */
    public PreferenceItem(String fileName, int keyRes, int defaultValue) {
        this.fileName = fileName;
        this.keyResId = keyRes;
        this.defaultResId = defaultValue;
    }

    @Override
    public final String getKey(Context context) {
        return context.getString(keyResId);
    }

    @Override
    public final String getFileName() {
        return fileName;
    }
}
