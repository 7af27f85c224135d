package com.solmero.presentation;

import android.content.Context;

/**
 * 返回一个Context.
 */
public interface ContextProvider {
    /**
     * 具体实现需要返回一个Context, 否则会抛出异常.
     *
     * @return 返回的Context.
     */
    Context provideContext();
}
