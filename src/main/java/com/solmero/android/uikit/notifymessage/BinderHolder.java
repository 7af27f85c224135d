package com.solmero.android.uikit.notifymessage;

import android.os.IBinder;

/**
 * register ignores objects that do not implement this, and a null binder makes dispatch queue
 * messages.
 */
public interface BinderHolder {
    /**
     * 提供拿到BINDER 句柄的接口
     *
     * @return 返回IBinder
     */
    IBinder getBinder();
}
