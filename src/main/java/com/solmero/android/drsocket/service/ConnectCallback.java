package com.solmero.android.drsocket.service;

import android.os.IInterface;

/**
 * 服务连接监听器
 */
public interface ConnectCallback<T extends IInterface> {

    /**
     * on connected
     */
    void onConnected();
}
