/*
 * Adapts Android's ServiceConnection to a typed binder interface: a subclass stores the interface
 * in service and then calls onServiceConnected here, which notifies the callback and runs queued
 * tasks in insertion order. Losing the binding clears service, so isConnected is false until the
 * next connection.
 */
package com.solmero.android.drsocket.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.LinkedList;

public abstract class BaseServiceConnection<T extends IInterface> implements ServiceConnection {

    /* 源接口*/
    protected T service;

    private LinkedList<Runnable> pendingTasks = new LinkedList<>();

    private ConnectCallback<T> listener;

    public BaseServiceConnection(ConnectCallback<T> callback) {
        listener = callback;
    }

    @Override public void onServiceConnected(ComponentName name, IBinder service) {
        // 连接成功,通知监听器
        if (listener != null) {
            listener.onConnected();
        }
        // 按照之前的顺序,依次执行之前添加进来的任务
        if (!pendingTasks.isEmpty()) {
            while (pendingTasks.peek() != null) {
                pendingTasks.poll().run();
            }
        }
    }

    @Override public void onServiceDisconnected(ComponentName name) {
        // Clearing the reference makes every isConnected check fail until onServiceConnected runs
        // again.
        this.service = null;
    }

    public boolean isConnected() {
        return this.service != null;
    }
}
