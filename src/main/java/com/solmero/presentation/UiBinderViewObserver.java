/*
 * Observer that AppActivity gets from ObserverFactory and binds itself to in onCreate. The
 * activity registers it on its lifecycle and forwards its progress callbacks to it.
 */
package com.solmero.presentation;

import android.app.Activity;
import android.arch.lifecycle.LifecycleObserver;

import com.solmero.uibinder.ProgressListener;

public interface UiBinderViewObserver extends LifecycleObserver, ProgressListener {
    /**
     * 绑定{@link Activity}.
     *
     * @param activity 一般为{@link AppActivity}.
     */
    void bindActivity(Activity activity);
}
