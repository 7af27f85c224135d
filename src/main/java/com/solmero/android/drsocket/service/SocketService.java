/*
 * Runs a long-lived Socket.IO connection inside an Android service and exposes it to clients
 * through the ISocket binder. A client registers SocketCallback listeners and calls sendText with
 * a URL; that builds the socket, and its connect event starts one writer and one reader thread,
 * both given the client and the service itself. Outgoing packets are queued on the writer, while
 * incoming packets and acks reach the service through onReceive and onAck, which route them by
 * event name to SocketPacketCallback subscribers. Every callback broadcast is posted to the main
 * handler, and disconnect tears down the socket, the threads and the URL under the service's lock.
 */
package com.solmero.android.drsocket.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.solmero.android.drsocket.ISocket;
import com.solmero.android.drsocket.R;
import com.solmero.android.drsocket.SocketCallback;
import com.solmero.android.drsocket.SocketPacketCallback;
import com.solmero.android.drsocket.util.MainHandler;
import com.solmero.android.drsocket.socket.PacketListener;
import com.solmero.android.drsocket.socket.PacketReaderThread;
import com.solmero.android.drsocket.socket.PacketWriterThread;
import com.solmero.android.drsocket.socket.packet.BodyRegistry;
import com.solmero.android.drsocket.socket.packet.Packet;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 长连接服务
 */
public class SocketService extends Service implements PacketListener {

    /**
     * 获取启动Intent
     */
    public static Intent getStartIntent(Context context) {
        // Explicit intent for this class with no extras; the URL reaches the service later through
        // the binder, not through the intent.
        return new Intent(context, SocketService.class);
    }

    /*发送数据线程,只有socket链接成功,才会启动*/
    PacketWriterThread sendThread;

    /* 接收数据线程,只有socket链接成功,才会启动*/
    PacketReaderThread receiveThread;

    /* 服务回调*/
    RemoteCallbackList<SocketCallback> serviceListeners = new RemoteCallbackList<>();

    /* 订阅者集合*/
    ConcurrentHashMap<String, RemoteCallbackList<SocketPacketCallback>> eventListeners = new ConcurrentHashMap<>();

    /* socket链接*/
    private volatile Socket socket;

    /* 连接URL*/
    String url;

    /* 重连次数*/
    int reconnectCount;

    /* 发送,接收线程已启动*/
    boolean threadsStarted;

    @Override public void onCreate() {
        super.onCreate();
        // 开启前台服务
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            // The channel id is the class name, so a later onCreate reuses the same channel rather
            // than adding another.
            String channelId = SocketService.class.getName();
            // The channel gets the lowest importance, and private lockscreen visibility hides the
            // notification's content on a secure lock screen.
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.drsocket_channel_name), NotificationManager.IMPORTANCE_NONE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setContentText(getString(R.string.drsocket_service_description));
            builder.setContentTitle(getString(R.string.drsocket_service_name));
            builder.setSmallIcon(android.R.drawable.stat_notify_sync);
            // Id 1221 identifies the ongoing notification; below API 26 the service is never moved
            // to the foreground.
            startForeground(1221, builder.build());
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // 清空订阅者数据
        for (RemoteCallbackList<SocketPacketCallback> listeners : eventListeners.values()) {
            if (listeners != null) {
                listeners.kill();
            }
        }
        eventListeners.clear();
        serviceListeners.kill();
        // Closes the socket, stops both threads and reports the network as unavailable, but only
        // if a socket is still open.
        disconnect(false);
        // 关闭socket,可能未关闭
        if (socket != null) {
            socket.close();
            socket.off();
        }
    }

    /**
     * 绑定服务，返回secketBinder
     */
    @Override public IBinder onBind(Intent intent) {
        // Every bind returns the same stub, so all clients share one socket and one set of
        // listeners.
        return this.binder;
    }

    /**
     * Binder calls run on the binder thread pool, so these methods can run at the same time as
     * each other and as the socket event handlers.
     */
    private ISocket.Stub binder = new ISocket.Stub() {

        // Opens the connection; the synchronized modifier locks the stub object, while the event
        // handlers and disconnect lock the service itself.
        @Override public synchronized void sendText(final String UrlString) throws RemoteException {
            // 已经连接上了
            if (socket != null) {
                return;
            }
            try {
                // reconnectionDelay sets a base wait of 5000 ms before automatic reconnection, and
                // timeout allows each connection attempt 10000 ms.
                IO.Options options = new IO.Options();
                options.reconnectionDelay = 5000L;
                options.timeout = 10000L;
                // Builds the client without connecting; a malformed URL throws URISyntaxException,
                // which is caught at the end, so socket stays null.
                final Socket client = IO.socket(UrlString, options);
                client.on("connect", new Emitter.Listener() {
                    @Override public void call(Object... args) {
                        // The connect event fires on the client's own thread and can fire again
                        // after each successful reconnection; locking the service orders it
                        // against disconnect.
                        synchronized (SocketService.this) {
                            // The URL becomes visible to getStatus only here, once the server has
                            // accepted the connection.
                            url = UrlString;
                            reconnectCount = 0;
                            // threadsStarted stops a reconnection from starting a second pair of
                            // threads; disconnect resets it so that the next connection starts new
                            // ones.
                            if (!threadsStarted) {
                                sendThread = new PacketWriterThread(client, SocketService.this);
                                receiveThread =
                                        new PacketReaderThread(SocketService.this, client, SocketService.this);
                                sendThread.start();
                                receiveThread.start();
                                threadsStarted = true;
                            }
                            // 通知各个订阅者
                            MainHandler.handler.post(new Runnable() {

                                @Override public void run() {
                                    // RemoteCallbackList allows only one broadcast at a time, and
                                    // each beginBroadcast must be paired with finishBroadcast;
                                    // posting every broadcast to the main handler runs them one
                                    // after another on a single thread.
                                    for (int i = 0, n = serviceListeners.beginBroadcast(); i < n; i++) {
                                        SocketCallback callback = serviceListeners.getBroadcastItem(i);
                                        try {
                                            // A listener whose process has died raises
                                            // RemoteException; it is skipped, and the loop goes on
                                            // to the next listener.
                                            callback.onConnected();
                                        } catch (RemoteException ignore) {
                                            new StringBuilder().append(callback.toString())
                                                    .append("通知连接失败")
                                                    .toString();
                                            continue;
                                        }
                                        new StringBuilder().append(callback.toString()).append("通知连接成功").toString();
                                    }
                                    serviceListeners.finishBroadcast();
                                }
                            });
                        }
                    }
                }).on("connecting", new Emitter.Listener() {
                    @Override public void call(Object... args) {
                    }
                }).on("disconnect", new Emitter.Listener() {
                    @Override public void call(Object... args) {
                        // A closed connection reaches listeners as onError with code 0, not
                        // through onDisconnected.
                        final String message = getString(R.string.drsocket_message_disconnect);

                        MainHandler.handler.post(new Runnable() {
                            @Override public void run() {
                                for (int i = 0, n = serviceListeners.beginBroadcast(); i < n; i++) {
                                    SocketCallback callback = serviceListeners.getBroadcastItem(i);
                                    try {
                                        callback.onError(0, message);
                                    } catch (RemoteException ignore) {
                                        new StringBuilder().append(callback.toString())
                                                .append("通知连接失败失败")
                                                .toString();
                                        continue;
                                    }
                                    new StringBuilder().append(callback.toString()).append("通知连接失败成功").toString();
                                }
                                serviceListeners.finishBroadcast();
                            }
                        });
                    }
                }).on("error", new Emitter.Listener() {
                    @Override public void call(final Object... args) {
                        new StringBuilder("出错:").append(Arrays.toString(args)).toString();
                        // The error, connect_error and connect_timeout events all take this path,
                        // each broadcasting onError with code 0 and its own message string.
                        final String message = getString(R.string.drsocket_message_error);
                        MainHandler.handler.post(new Runnable() {
                            @Override public void run() {
                                for (int i = 0, n = serviceListeners.beginBroadcast(); i < n; i++) {
                                    SocketCallback callback = serviceListeners.getBroadcastItem(i);
                                    try {
                                        callback.onError(0, message);
                                    } catch (RemoteException ignore) {
                                        new StringBuilder().append(callback.toString())
                                                .append("通知连接失败失败")
                                                .toString();
                                        continue;
                                    }
                                    new StringBuilder().append(callback.toString()).append("通知连接失败成功").toString();
                                }
                                serviceListeners.finishBroadcast();
                            }
                        });
                    }
                }).on("connect_error", new Emitter.Listener() {
                    @Override public void call(final Object... args) {
                        new StringBuilder("连接出错:").append(Arrays.toString(args)).toString();
                        final String message = getString(R.string.drsocket_message_connect_error);
                        MainHandler.handler.post(new Runnable() {
                            @Override public void run() {
                                for (int i = 0, n = serviceListeners.beginBroadcast(); i < n; i++) {
                                    SocketCallback callback = serviceListeners.getBroadcastItem(i);
                                    try {
                                        callback.onError(0, message);
                                    } catch (RemoteException ignore) {
                                        new StringBuilder().append(callback.toString())
                                                .append("通知连接失败失败")
                                                .toString();
                                        continue;
                                    }
                                    new StringBuilder().append(callback.toString()).append("通知连接失败成功").toString();
                                }
                                serviceListeners.finishBroadcast();
                            }
                        });
                    }
                }).on("reconnect", new Emitter.Listener() {
                    @Override public void call(Object... args) {
                        // A completed reconnection resets the attempt counter.
                        reconnectCount = 0;
                    }
                }).on("reconnecting", new Emitter.Listener() {
                    @Override public void call(Object... args) {
                        // Counts attempts since the last connection: attempts 1 to 9 broadcast
                        // onDisconnected, while the 10th calls disconnect(false), which closes the
                        // client so retrying stops, and listeners get onNetworkChanged(false)
                        // instead.
                        reconnectCount++;
                        if (reconnectCount >= 10) {
                            disconnect(false);
                            return;
                        }
                        new StringBuilder("尝试重连, 第").append(reconnectCount).append("次").toString();
                        MainHandler.handler.post(new Runnable() {
                            @Override public void run() {
                                for (int i = 0, n = serviceListeners.beginBroadcast(); i < n; i++) {
                                    SocketCallback callback = serviceListeners.getBroadcastItem(i);
                                    try {
                                        callback.onDisconnected();
                                    } catch (RemoteException ignore) {
                                        new StringBuilder().append(callback.toString())
                                                .append("通知正在重连失败")
                                                .toString();
                                        continue;
                                    }
                                    new StringBuilder().append(callback.toString())
                                            .append("通知正在重连成功")
                                            .toString();
                                }
                                serviceListeners.finishBroadcast();
                            }
                        });
                    }
                }).on("reconnect_attempt", new Emitter.Listener() {
                    @Override public void call(Object... args) {
                    }
                }).on("connect_timeout", new Emitter.Listener() {
                    @Override public void call(Object... args) {
                        final String message = getString(R.string.drsocket_message_connect_timeout);
                        MainHandler.handler.post(new Runnable() {
                            @Override public void run() {
                                for (int i = 0, n = serviceListeners.beginBroadcast(); i < n; i++) {
                                    SocketCallback callback = serviceListeners.getBroadcastItem(i);
                                    try {
                                        callback.onError(0, message);
                                    } catch (RemoteException ignore) {
                                        new StringBuilder().append(callback.toString())
                                                .append("通知连接失败失败")
                                                .toString();
                                        continue;
                                    }
                                    new StringBuilder().append(callback.toString()).append("通知连接失败成功").toString();
                                }
                                serviceListeners.finishBroadcast();
                            }
                        });
                    }
                }).on("reconnect_failed", new Emitter.Listener() {
                    @Override public void call(Object... args) {
                    }
                }).on("reconnect_error", new Emitter.Listener() {
                    @Override public void call(Object... args) {
                    }
                }).on("ping", new Emitter.Listener() {
                    @Override public void call(Object... args) {
                    }
                }).on("pong", new Emitter.Listener() {
                    @Override public void call(Object... args) {
                    }
                });
                // The counter starts at zero for each new socket.
                reconnectCount = 0;
                client.connect();
                // The field is set as soon as connecting begins, before any connect event, which
                // is why isReady also asks socket.connected().
                socket = client;

            } catch (URISyntaxException e) {
                // A malformed URL leaves no socket and notifies no listener; the call returns
                // normally.
                new StringBuilder("创建连接失败, Url不合法").append(e.getMessage()).toString();
                return;
            }
        }

        @Override public void connect() throws RemoteException {
            // Only tears the current connection down and tells listeners that the network is
            // available; a new connection needs another sendText, which then passes the null
            // check.
            disconnect(true);
        }

        @Override public void addListener(SocketCallback listener) throws RemoteException {
            // Listeners are keyed by their binder, so removeListener must pass the same callback;
            // a listener whose process dies is dropped by RemoteCallbackList itself.
            serviceListeners.register(listener);
        }

        @Override public void removeListener(SocketCallback listener) throws RemoteException {
            serviceListeners.unregister(listener);
        }

        @Override public void subscribe(String event, SocketPacketCallback listener) throws RemoteException {
            // Get, then putIfAbsent: if two calls create a list for a new event at the same
            // moment, the loser adopts the winner's list, so no registration is lost.
            RemoteCallbackList<SocketPacketCallback> listeners = eventListeners.get(event);
            if (listeners == null) {
                listeners = new RemoteCallbackList<SocketPacketCallback>();
                RemoteCallbackList<SocketPacketCallback> existing = eventListeners.putIfAbsent(event, listeners);
                if (existing != null) {
                    listeners = existing;
                }
            }
            listeners.register(listener);
        }

        @Override public void unsubscribe(String event, SocketPacketCallback listener) throws RemoteException {
            RemoteCallbackList<SocketPacketCallback> listeners = eventListeners.get(event);
            // Unsubscribing from an event nobody subscribed to does nothing; emptied lists stay in
            // the map until the service is destroyed.
            if (listeners == null) {
                return;
            }
            listeners.unregister(listener);
        }

        @Override public void sendPacket(Packet packet) throws RemoteException {
            // sendThread is read once into a local, so a disconnect between the check and the
            // offer cannot cause a null dereference; packets sent before the connect event or
            // after disconnect are dropped.
            PacketWriterThread thread = sendThread;
            if (thread != null) {
                thread.outgoing.offer(packet);
            }
        }

        @Override public boolean isReady() throws RemoteException {
            // True only while a socket exists and the Socket.IO client reports it connected, so it
            // is false while connecting or reconnecting.
            return socket != null && socket.connected();
        }

        @Override public String getStatus() throws RemoteException {
            // The URL is null before the first connect event and again after disconnect.
            return url;
        }
    };

    /**
     * Shares the service lock with the connect handler and does nothing when no socket is open, so
     * repeated calls broadcast onNetworkChanged only once.
     */
    private synchronized void disconnect(final boolean networkAvailable) {
        if (socket != null) {
            socket.close();
            // off() removes every handler registered in sendText, so this client's later events no
            // longer reach the service.
            socket.off();

            // Clearing socket and url lets the next sendText build a new connection and makes
            // getStatus return null.
            socket = null;
            url = null;
            if (receiveThread != null) {
                PacketReaderThread thread = receiveThread;
                // The reader is marked stopped and interrupted, then detached from its listeners
                // and from BodyRegistry.
                thread.stopped = true;
                thread.interrupt();
                thread.unregisterListeners();
                BodyRegistry.removeListener(thread);
                receiveThread = null;
            }
            if (sendThread != null) {
                PacketWriterThread thread = sendThread;
                thread.stopped = true;
                thread.interrupt();
                sendThread = null;
            }
            // Resetting the flag lets the next connect event start new threads.
            threadsStarted = false;
            // 通知各个订阅者
            MainHandler.handler.post(new Runnable() {

                @Override public void run() {
                    for (int i = 0, n = serviceListeners.beginBroadcast(); i < n; i++) {
                        SocketCallback callback = serviceListeners.getBroadcastItem(i);
                        try {
                            // networkAvailable is true only when a client called connect, and
                            // false on destroy or after the tenth reconnect attempt.
                            callback.onNetworkChanged(networkAvailable);
                        } catch (RemoteException ignore) {
                            new StringBuilder().append(callback.toString()).append("通知离线失败").toString();
                            continue;
                        }
                        new StringBuilder().append(callback.toString()).append("通知离线成功").toString();
                    }
                    serviceListeners.finishBroadcast();
                }
            });
        }
    }

    /**
     * The broadcast is moved to the main handler, whatever thread delivers the packet, so it never
     * overlaps another broadcast on the same list.
     */
    @Override public void onReceive(final Packet packet) {
        MainHandler.handler.post(new Runnable() {
            @Override public void run() {
                RemoteCallbackList<SocketPacketCallback> listeners = eventListeners.get(packet.getEvent());
                // Packets whose event has no subscriber list are dropped.
                if (listeners == null) {
                    String.format("没有找到事件:%s对应的订阅者, 跳过该包", packet.getEvent());
                    return;
                }
                for (int i = 0, n = listeners.beginBroadcast(); i < n; i++) {
                    SocketPacketCallback callback = listeners.getBroadcastItem(i);
                    try {
                        callback.onPacketReceived(packet);
                    } catch (RemoteException ignore) {
                        new StringBuilder().append(callback.toString()).append("通知接收包失败").toString();
                        continue;
                    }
                    new StringBuilder().append(callback.toString()).append("通知接收包成功").toString();
                }
                listeners.finishBroadcast();
            }
        });
    }

    /**
     * Uses the same routing as onReceive, but tells subscribers of the packet's event that the
     * packet was acknowledged.
     */
    @Override public void onAck(final Packet packet) {
        MainHandler.handler.post(new Runnable() {
            @Override public void run() {
                RemoteCallbackList<SocketPacketCallback> listeners = eventListeners.get(packet.getEvent());
                if (listeners == null) {
                    String.format("没有找到事件:%s对应的订阅者, 跳过该包", packet.getEvent());
                    return;
                }
                for (int i = 0, n = listeners.beginBroadcast(); i < n; i++) {
                    SocketPacketCallback callback = listeners.getBroadcastItem(i);
                    try {
                        callback.onPacketAcked(packet);
                    } catch (RemoteException ignore) {
                        new StringBuilder().append(callback.toString()).append("通知发送包失败").toString();
                        continue;
                    }
                    new StringBuilder().append(callback.toString()).append("通知发送包成功").toString();
                }
                listeners.finishBroadcast();
            }
        });
    }

}
