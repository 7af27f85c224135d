package com.solmero.presentation;

/**
 * 用于创建{@link UiBinderViewObserver}.
 */
public interface ObserverFactory {

    /**
     * 创建{@link UiBinderViewObserver}.
     */
    UiBinderViewObserver createObserver();
}
