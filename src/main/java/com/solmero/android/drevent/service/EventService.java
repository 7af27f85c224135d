/*
 * Runs a bound Android service that, once started with StartOptions, prepares a customer identity
 * over HTTP and then registers it on a DrSocket connection so server events can be pushed to
 * client processes. connect triggers onServiceConnected, which chains an IP lookup, an optional
 * first-session call, getConnector and initCustomer, then sends a register packet through
 * DrSocket. packetListener.onPacketAcked finishes the login by switching the customer status,
 * setting connected, announcing the user and draining pending messages. Incoming operation packets
 * are acknowledged to the server and handed to the EventListeners registered for their type, while
 * status text and user changes go to the EventCallbacks. Socket errors, request failures and the
 * 10 second register timeout go through connectionRetry, which restarts the whole sequence up to
 * MAX_REGISTERED_RETRY_COUNT times.
 */
package com.solmero.android.drevent.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Pair;

import com.solmero.android.drevent.R;
import com.solmero.android.drevent.model.Event;
import com.solmero.android.drevent.model.Users;
import com.solmero.android.drevent.preference.PreferenceItems;
import com.solmero.android.drevent.socket.packet.down.OperationMessageBody;
import com.solmero.android.drevent.socket.packet.up.RegisterBody;
import com.solmero.android.drevent.util.PreferenceHelper;
import com.solmero.android.drevent.util.TimeFormatter;
import com.solmero.android.drevent.webservice.api.ApiClients;
import com.solmero.android.drevent.webservice.api.ImApi;
import com.solmero.android.drevent.webservice.response.CustomerTime;
import com.solmero.android.drevent.webservice.response.GenericResponse;
import com.solmero.android.drevent.webservice.response.IpAddressInfoResponse;
import com.solmero.android.drevent.webservice.response.Message2;
import com.solmero.android.drevent.webservice.response.ResultResponse;
import com.solmero.android.drsocket.DrSocket;
import com.solmero.android.drsocket.SocketCallback;
import com.solmero.android.drsocket.SocketPacketCallback;
import com.solmero.android.drsocket.util.MainHandler;
import com.solmero.android.drsocket.service.ServiceListener;
import com.solmero.android.drsocket.socket.packet.BodyRegistry;
import com.solmero.android.drsocket.socket.packet.Packet;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EventService extends Service implements ServiceListener {

    /**
     * Remembers whether the previous connection used signed StartOptions; onServiceConnected
     * compares it with the new options, clears the API cookie jar when the two differ, then stores
     * the new value.
     */
    public static final PreferenceItems.BooleanPreference signedPreference = new PreferenceItems.BooleanPreference(R.string
            .preference_last_connect_is_signed);

    /**
     * Event name under which operation packets arrive; it is registered with BodyRegistry in the
     * static block and also subscribed on the socket, so packetListener can receive
     * OperationMessageBody instances.
     */
    private static final String TYPE_IQ = "iq";
    /**
     * Event name of the register packet sent after the customer is initialised; packetListener is
     * subscribed to it as well as to TYPE_IQ.
     */
    private static final String EVENT_REGIST = "regist";
    /**
     * Used both as the Users type and as the RegisterBody target type, so the registration names
     * the same kind of user that is reported to callbacks.
     */
    private static final String USER_TYPE = "CUSTOMER";
    private static final String CHANNEL = "android";

    /**
     * packetListener acknowledges and dispatches an OperationMessageBody only when its type equals
     * one of these six strings; any other type is dropped without an ACK.
     */
    private static final String EVENT_COUPON = "L_E_COUPON"; //优惠券
    private static final String EVENT_S_L = "L_E_S_L";
    private static final String EVENT_FORUM = "L_E_FORUM";
    private static final String EVENT_M_B = "L_E_M_B";
    private static final String EVENT_IS = "L_E_IM"; //im
    private static final String EVENT__TASK = "L_E__TASK"; //任务

    /**
     * Upper bound for consecutive restarts in connectionRetry; the counter goes back to 0 after a
     * successful login, on stop, or when networkReceiver sees a restored network.
     */
    private static final int MAX_REGISTERED_RETRY_COUNT = 10;

    /**
     * 根据参数创建启动服务的Intent
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, EventService.class);
    }

    /**
     * Binder handed to clients in onBind; start, stop and update map to connect, disconnect(true)
     * and restart, and the getters return the service fields as they are at call time, which stay
     * null until the matching step of onServiceConnected has run and are cleared again by
     * disconnect.
     */
    private IEventService.Stub binder = new IEventService.Stub() {
        //开启服务
        @Override
        public final void start(StartOptions options) throws RemoteException {
            // Ignored while a start is in progress or a session is online; a null options object
            // makes connect throw IllegalArgumentException.
            connect(options);
        }

        //关闭服务
        @Override
        public final void stop() throws RemoteException {
            // Clears the options and the retry counter as well, so networkReceiver cannot bring
            // the connection back until start is called again.
            disconnect(true);
        }

        //根据选项重新启动服务
        @Override
        public final void update(StartOptions options) throws RemoteException {
            // Passing null reuses the options of the current session, because restart keeps
            // startOptions through disconnect(false).
            restart(options);
        }

        //添加EventCallback的listener
        @Override
        public final void registerCallback(EventCallback callback) throws RemoteException {
            eventListeners.register(callback);
        }

        //移除EventCallback的listener
        @Override
        public final void unregisterCallback(EventCallback callback) throws RemoteException {
            eventListeners.unregister(callback);
        }

        //添加EventListener的listener
        @Override
        public final void addListener(String type, EventListener listener) throws RemoteException {
            // Listener lists are created lazily per type string; the key must equal the event type
            // exactly, because dispatch looks it up with get(type).
            RemoteCallbackList<EventListener> listenerList = typedEventListeners.get(type);
            if (listenerList == null) {
                listenerList = new RemoteCallbackList<EventListener>();
                typedEventListeners.put(type, listenerList);
            }
            listenerList.register(listener);
        }

        //移除EventListener的listener
        @Override
        public final void removeListener(String type, EventListener listener) throws RemoteException {
            RemoteCallbackList<EventListener> listenerList = typedEventListeners.get(type);
            // Removing from a type that never had a listener does nothing, and a list that becomes
            // empty stays in the map.
            if (listenerList != null) {
                listenerList.unregister(listener);
            }
        }

        //获取服务开启的选项
        @Override
        public final StartOptions getOptions() throws RemoteException {
            return startOptions;
        }

        //获取sessionId
        @Override
        public final String getSessionId() throws RemoteException {
            // Returns ipAddress, which onServiceConnected fills with the second element of its
            // pair: the session id from getFirstSession, or an empty string.
            return ipAddress;
        }

        //获取appid
        @Override
        public final String getAppId() throws RemoteException {
            // connector holds the data field of the getConnector response.
            return connector;
        }

        //获取token
        @Override
        public final String getToken() throws RemoteException {
            // userToken holds the first element of the pair: the ip string from getIpAddressInfo,
            // or an empty string.
            return userToken;
        }

        //获取当前登录的用户
        @Override
        public final Users getUser() throws RemoteException {
            return user;
        }

        //是否开启服务
        @Override
        public final boolean isRunning() throws RemoteException {
            // connected turns true only after the register packet is acked and
            // switchCustomerStatus emits, so this is false during the preparation steps even
            // though a start is under way.
            return connected;
        }
    };

    /**
     * Registered in onCreate for connectivity broadcasts. Because connectionRetry needs non-null
     * startOptions, a network change before start or after stop only broadcasts the max-retries
     * status and restarts nothing.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnected() && !connected) {
                // The retry budget is reset here, so a restored network starts a new series of up
                // to MAX_REGISTERED_RETRY_COUNT attempts. An online session is left as it is.
                retryCount = 0;
                connectionRetry();
            }
        }
    };

    /**
     * Posted 10 seconds after each register packet and removed when the RegisterBody is acked; if
     * it runs, no ACK arrived in time, so it reports the timeout and spends one retry.
     */
    Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            broadcastStatus("发送注册包超时");
            connectionRetry();
        }
    };

    /**
     * Number of restarts done by connectionRetry since the last reset; restart and
     * disconnect(false) leave it unchanged, so the budget spans the whole series of attempts.
     */
    int retryCount;
    /**
     * Set by connect and cleared only by disconnect; together with connected it turns a second
     * connect into a no-op until restart has run disconnect first.
     */
    private boolean starting;
    /**
     * True only between the successful customer status switch and the next disconnect, socket
     * disconnect, socket error or network change.
     */
    boolean connected;
    /**
     * 开启服务的选项
     */
    StartOptions startOptions;
    /**
     * IM的用户
     */
    Users user;
    String userToken;
    /**
     * Set from getConnector before initCustomer is called; onNext compares it with
     * DrSocket.getStatus() to decide whether the register packet can be sent at once.
     */
    String connector;
    /**
     * Set from the second element of the pair; when it is empty the customer is initialised with
     * initCustomer, otherwise with initCustomerWithToken using this value.
     */
    String ipAddress;

    //事件的listeners
    RemoteCallbackList<EventCallback> eventListeners = new RemoteCallbackList<EventCallback>();
    //指定类型消息的listeners
    ConcurrentHashMap<String, RemoteCallbackList<EventListener>> typedEventListeners = new ConcurrentHashMap<String, RemoteCallbackList<EventListener>>();

    static {
        // Runs once when the class loads, before any instance subscribes, tying the "iq" event
        // name to OperationMessageBody; packetListener only handles bodies of that class.
        BodyRegistry.register(TYPE_IQ, OperationMessageBody.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives this same binder, so all clients share one session state and one
        // set of listener lists.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Connectivity changes drive networkReceiver, which restarts a session that is not online.
        registerReceiver(networkReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // The channel is created and startForeground is called only on API level O and later; on
        // older levels the service runs without a foreground notification.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            // The class name serves as the channel id, so every onCreate uses the same channel.
            String channelId = EventService.class.getName();
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.drevent_channel_name),
                    NotificationManager.IMPORTANCE_NONE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setContentText(getString(R.string.drevent_service_description));
            builder.setContentTitle(getString(R.string.drevent_service_name));
            builder.setSmallIcon(android.R.drawable.stat_notify_sync);
            startForeground(1221, builder.build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The socket state listener and service listener are removed first; disconnect(true) then
        // drops the options and retry count, which leaves connectionRetry nothing to restart.
        DrSocket.removeListener(socketStateListener);
        DrSocket.removeServiceListener(this);
        disconnect(true);

        // kill unregisters every remaining callback in each list and makes later register calls
        // fail, so no client can be added after teardown.
        for (RemoteCallbackList<EventListener> listenerList : typedEventListeners.values()) {
            listenerList.kill();
        }
        eventListeners.kill();
    }

    private void connect(StartOptions options) {
        // A repeated start is ignored, together with its options; restart clears both flags
        // through disconnect before it calls back in here.
        if (starting || connected) {
            return;
        }
        this.startOptions = options;
        // startOptions is assigned before the check, so a rejected null call leaves the service
        // without options, and connectionRetry will then not restart it.
        if (this.startOptions == null) {
            throw new IllegalArgumentException("必须提供一个" + StartOptions.class.getSimpleName());
        }
        starting = true;
        // The service listener lets DrSocket call onServiceConnected when its service binds later;
        // the direct call below covers the case where it is already bound, and onServiceConnected
        // returns at once otherwise.
        DrSocket.addServiceListener(this);
        onServiceConnected();
    }

    /**
     * Resets identity and flags and drops the socket subscriptions. With andClearOptions false, as
     * in restart and when retries run out, startOptions and retryCount survive, so a later restart
     * or network change can reuse them.
     */
    private void disconnect(boolean andClearOptions) {
        DrSocket.removeListener(socketStateListener);
        DrSocket.unsubscribe(EVENT_REGIST, packetListener);
        DrSocket.unsubscribe(TYPE_IQ, packetListener);
        DrSocket.connect();
        user = null;
        userToken = null;
        connector = null;
        ipAddress = null;
        starting = false;
        connected = false;
        if (andClearOptions) {
            startOptions = null;
            retryCount = 0;
        }
    }

    final void restart(StartOptions options) {
        disconnect(false);
        // A null argument falls back to startOptions, which disconnect(false) has just kept.
        connect(options == null ? startOptions : options);
    }

    /**
     * Posting to the main handler keeps every eventListeners broadcast on one thread, since
     * RemoteCallbackList rejects a beginBroadcast while another broadcast on the same list is
     * open. A RemoteException from a dying client is skipped and the remaining clients are still
     * notified.
     */
    private void broadcastStatus(final String message) {
        MainHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                int ret = eventListeners.beginBroadcast();
                for (int i = 0; i < ret; i++) {
                    EventCallback listener = eventListeners.getBroadcastItem(i);
                    try {
                        listener.onMessage(message);
                    } catch (RemoteException e) {
                        //通知失败时忽略
                    }
                }
                eventListeners.finishBroadcast();
            }
        });
    }

    @Override
    public void onServiceConnected() {
        // Runs both from connect and from DrSocket as ServiceListener; it needs a bound socket
        // service and options, and returns quietly without them.
        if (!DrSocket.isServiceBound()) {
            return;
        }
        if (startOptions == null) {
            return;
        }
        final ImApi imApi = ApiClients.getImApi(this);
        // Any failure of the lookup, or a response code other than 0, becomes an empty string, so
        // errors from this stream never reach the subscriber.
        Flowable<String> getIpAddressObservable = ApiClients.getIpApi().getIpAddressInfo()
                .map(new Function<IpAddressInfoResponse, String>() {
                    @Override
                    public String apply(IpAddressInfoResponse ipAddressInfoResponse) throws Exception {
                        if (ipAddressInfoResponse.getCode() == 0) {
                            return ipAddressInfoResponse.getData().ip;
                        }
                        return "";
                    }
                })
                .onErrorReturnItem("");

        // Preference file and key come from signedPreference; when nothing is stored yet, the flag
        // falls back to the preference's own default value.
        SharedPreferences sharedPreferences = PreferenceHelper.getPreferences(this, signedPreference.getKey());
        boolean lastConnectIsSigned = sharedPreferences.getBoolean(signedPreference.getTitle(this),
                signedPreference.getValue(this));
        // A switch between signed and unsigned sessions clears the cookie jar, so cookies from the
        // other mode are not sent; the new mode is then stored for the next comparison.
        if (lastConnectIsSigned != startOptions.isSigned()) {
            ApiClients.getCookieJar(this).clear();
        }
        PreferenceHelper.getEditor(this, signedPreference.getKey())
                .putBoolean(signedPreference.getTitle(this), startOptions.isSigned()).apply();
        final Flowable<Pair<String, String>> customerObservable;
        // Signed options also need a first session id; unsigned ones pair the ip with an empty
        // string, which later selects initCustomer.
        if (startOptions.isSigned()) {
            Flowable<String> getFirstSessionObservable = ApiClients.getAuthApi().getFirstSession()
                    .map(new Function<ResultResponse, String>() {
                        @Override
                        public String apply(ResultResponse contentResultResponse) throws Exception {
                            if ("success".equalsIgnoreCase(contentResultResponse.result)) {
                                return contentResultResponse.content.sessionId;
                            }
                            // A failed result downgrades the options to unsigned. The next restart
                            // then skips this call and, since the stored preference still says
                            // signed, clears the cookie jar.
                            startOptions.setSigned(false);
                            return "";
                        }
                    })
                    .onErrorReturnItem("");
            // Both sources map their errors to empty strings, so zip waits for one value from each
            // and pairs them as (ip, session).
            customerObservable = Flowable.zip(getIpAddressObservable, getFirstSessionObservable,
                    new BiFunction<String, String, Pair<String, String>>() {
                        @Override
                        public Pair<String, String> apply(String ipAddress, String firstSession) throws Exception {
                            return Pair.create(ipAddress, firstSession);
                        }
                    });
        } else {
            customerObservable = getIpAddressObservable
                    .map(new Function<String, Pair<String, String>>() {
                        @Override
                        public Pair<String, String> apply(String ipAddress) throws Exception {
                            return Pair.create(ipAddress, "");
                        }
                    });
        }
        // The chain runs its requests on the io scheduler and delivers results to the subscriber
        // on the main thread; an error in getConnector or initCustomer reaches onError and goes
        // through connectionRetry.
        customerObservable
                .flatMap(new Function<Pair<String, String>, Publisher<GenericResponse<String>>>() {
                    @Override
                    public Publisher<GenericResponse<String>> apply(Pair<String, String> ipAddressInfoResponse) throws Exception {
                        // Example: a signed start whose ip lookup fails and whose session call
                        // returns "s" yields ("", "s"); ipAddress becomes "s", userToken becomes
                        // "", and the next step calls initCustomerWithToken with "s". An unsigned
                        // start yields (ip, ""), so initCustomer is used.
                        EventService.this.ipAddress = ipAddressInfoResponse.second;
                        EventService.this.userToken = ipAddressInfoResponse.first;
                        return imApi.getConnector();
                    }
                })
                .flatMap(new Function<GenericResponse<String>, Publisher<GenericResponse<Long>>>() {
                    @Override
                    public Publisher<GenericResponse<Long>> apply(GenericResponse<String> stringGenericResponse) throws Exception {
                        connector = stringGenericResponse.data;
                        // The choice depends only on the session id held in ipAddress, not on the
                        // ip string held in userToken.
                        if (TextUtils.isEmpty(ipAddress)) {
                            return imApi.initCustomer(startOptions.getTenantId());
                        }
                        return imApi.initCustomerWithToken(startOptions.getTenantId(), ipAddress);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<GenericResponse<Long>>() {
                    // Requests up to 20 responses; no further demand is signalled afterwards.
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(20);
                    }

                    @Override
                    public void onNext(GenericResponse<Long> genericResponse) {
                        // A missing connector or customer id ends this attempt with a status
                        // message only; no retry is scheduled from this branch.
                        if (connector == null || genericResponse == null || genericResponse.data == null) {
                            broadcastStatus("获取连接数据不正常，Connector或者用户id为空");
                            return;
                        }

                        // The customer id from initCustomer becomes the user id used in every
                        // register packet, until the ACK replaces it with the customerId from
                        // switchCustomerStatus.
                        user = new Users();
                        user.setId(genericResponse.data);
                        user.setType(USER_TYPE);

                        //获取连接参数成功，开始连接
                        DrSocket.addListener(socketStateListener);
                        // The subscriptions are added only after the user exists, so onConnected
                        // and onPacketAcked, which both return on a null user, find it set.
                        DrSocket.subscribe(EVENT_REGIST, packetListener);
                        DrSocket.subscribe(TYPE_IQ, packetListener);
                        if (connector != null) {
                            // When DrSocket.getStatus() equals the connector, the register packet
                            // is sent right away; otherwise the connector text is passed to
                            // sendText, and registration is left to
                            // socketStateListener.onConnected.
                            if (connector.equals(DrSocket.getStatus())) {
                                //发送注册包
                                long tenantId = startOptions.getTenantId();
                                long userId = user.getId();
                                RegisterBody registerBody = new RegisterBody();
                                registerBody.setChannel(CHANNEL);
                                registerBody.setTenantId(tenantId);
                                registerBody.setTo(userId);
                                registerBody.setToType(USER_TYPE);
                                Packet registerPacket = new Packet();
                                registerPacket.setEvent(EVENT_REGIST);
                                registerPacket.setBody(registerBody);
                                DrSocket.sendPacket(registerPacket);
                                // Arms the 10 second ACK timeout; onPacketAcked removes it.
                                MainHandler.handler.postDelayed(retryTask, 10 * 1000);
                            } else {
                                if (DrSocket.isReady()) {
                                    DrSocket.connect();
                                }
                                DrSocket.sendText(connector);
                            }
                        } else {
                            //重连
                            connectionRetry();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports the failure text and spends a retry; once retryCount reaches the
                        // limit, the series stops with disconnect(false).
                        broadcastStatus("准备连接数据失败:" + e.getMessage());
                        connectionRetry();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Example: starting from 0, ten failing attempts raise retryCount to 10 through ten restarts;
     * the eleventh call finds 10 not below MAX_REGISTERED_RETRY_COUNT, reports the limit and
     * disconnects while keeping the options. The same branch runs when connected is true or
     * startOptions is null.
     */
    private void connectionRetry() {
        if (retryCount < MAX_REGISTERED_RETRY_COUNT && !connected && startOptions != null) {
            retryCount++;
            restart(startOptions);
        } else {
            broadcastStatus("达到最大重试次数");
            disconnect(false);
        }
    }

    /**
     * Socket的状态监听
     */
    SocketCallback.Stub socketStateListener = new SocketCallback.Stub() {
        // Fires when the socket connects; it repeats the register packet built in
        // onServiceConnected and arms the same timeout, but only after onNext has created the
        // user.
        @Override
        public void onConnected() throws RemoteException {
            //连接成功，发送注册包
            if (user == null) {
                return;
            }
            long tenantId = startOptions.getTenantId();
            long userId = user.getId();
            RegisterBody registerBody = new RegisterBody();
            registerBody.setChannel(CHANNEL);
            registerBody.setTenantId(tenantId);
            registerBody.setTo(userId);
            registerBody.setToType(USER_TYPE);
            Packet registerPacket = new Packet();
            registerPacket.setEvent(EVENT_REGIST);
            registerPacket.setBody(registerBody);
            DrSocket.sendPacket(registerPacket);
            MainHandler.handler.postDelayed(retryTask, 10 * 1000);
        }

        @Override
        public void onDisconnected() throws RemoteException {
            // Only the flag is cleared; no retry starts here, so reconnection relies on onError,
            // onNetworkChanged or networkReceiver.
            connected = false;
        }

        @Override
        public void onError(int i, String s) throws RemoteException {
            // Socket errors mark the session offline before connectionRetry, which would otherwise
            // refuse to restart a connected session.
            broadcastStatus("Socket连接出错:" + s);
            connected = false;
            connectionRetry();
        }

        @Override
        public void onNetworkChanged(boolean b) throws RemoteException {
            // The flag always drops; a retry follows only when the argument is false, while true
            // returns right after clearing the flag.
            connected = false;
            if (b) {
                return;
            }
            connectionRetry();
        }
    };

    /**
     * Socket消息监听
     */
    SocketPacketCallback.Stub packetListener = new SocketPacketCallback.Stub() {
        // Handles OperationMessageBody packets with a known type: their message id is acknowledged
        // to the server, and an Event with that type goes to the EventListeners registered for it.
        @Override
        public void onPacketReceived(final Packet packet) throws RemoteException {
            if (packet.getBody() instanceof OperationMessageBody) {
                final OperationMessageBody messageBody = (OperationMessageBody) packet.getBody();
                final String type = messageBody.getType();
                if (EVENT_COUPON.equals(type)
                        || EVENT_S_L.equals(type)
                        || EVENT_FORUM.equals(type)
                        || EVENT_M_B.equals(type)
                        || EVENT_IS.equals(type)
                        || EVENT__TASK.equals(type)) {

                    //返回消息
                    List<Long> messageIdList = Collections.singletonList(messageBody.getMessageId());
                    if (messageIdList != null && messageIdList.size() != 0) {
                        // The ACK needs the user id; without a user the event is still dispatched
                        // but not acknowledged. The ACK result and any error are ignored.
                        if (user != null) {
                            ImApi imApi = ApiClients.getImApi(EventService.this);
                            imApi.ackEventMessages(user.getId(), messageIdList).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<Object>() {
                                        @Override
                                        public void onSubscribe(Subscription s) {
                                            s.request(20);
                                        }

                                        @Override
                                        public void onNext(Object o) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    }
                    // Dispatch is posted to the main thread so it never overlaps another broadcast
                    // on the same list; only the type is copied into the Event.
                    MainHandler.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Event event = new Event();
                            event.setType(type);
                            // Types with no registered listener end here, after the ACK has
                            // already been sent.
                            RemoteCallbackList<EventListener> listenerList = typedEventListeners.get(type);
                            if (listenerList != null) {
                                int ret = listenerList.beginBroadcast();
                                for (int i = 0; i < ret; i++) {
                                    EventListener listener = listenerList.getBroadcastItem(i);
                                    try {
                                        listener.onEvent(event);
                                    } catch (RemoteException e) {
                                        //通知失败时忽略
                                    }
                                }
                                listenerList.finishBroadcast();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onPacketAcked(final Packet packet) throws RemoteException {
            // Only the ACK of a RegisterBody matters. It cancels every pending retryTask post,
            // since Handler.removeCallbacks removes all of them, and then finishes the login.
            if (packet.getBody() instanceof RegisterBody) {
                //注册包收到ACK
                MainHandler.handler.removeCallbacks(retryTask);
                // A disconnect between sending the packet and receiving the ACK clears user, so a
                // late ACK is ignored.
                if (user == null) {
                    return;
                }
                ImApi imApi = ApiClients.getImApi(EventService.this);
                // switchCustomerStatus supplies the final customer id and the server time; the
                // user object is updated in place and emitted again.
                imApi.switchCustomerStatus()
                        .flatMap(new Function<GenericResponse<CustomerTime>, Publisher<Users>>() {
                            @Override
                            public Publisher<Users> apply(final GenericResponse<CustomerTime> customerTimeGenericResponse) throws Exception {
                                user.setId(customerTimeGenericResponse.data.customerId);
                                user.setType(USER_TYPE);
                                TimeFormatter.setServerTime(customerTimeGenericResponse.data.serverTime);
                                // Example: customerId 42 gives the nickname "Customer42".
                                user.setNickname(String.format("Customer%d", customerTimeGenericResponse.data.customerId));
                                return Flowable.just(user);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new FlowableSubscriber<Users>() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                s.request(20);
                            }

                            @Override
                            public void onNext(final Users users) {
                                // Login is complete here: connected turns true and the retry
                                // budget goes back to 0.
                                connected = true;
                                retryCount = 0;

                                // EventCallbacks receive the updated user through the main
                                // handler, in the same way as status messages.
                                MainHandler.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int ret = eventListeners.beginBroadcast();
                                        for (int i = 0; i < ret; i++) {
                                            EventCallback listener = eventListeners.getBroadcastItem(i);
                                            try {
                                                listener.onUserChanged(users);
                                            } catch (RemoteException e) {
                                                //通知失败时忽略
                                            }
                                        }
                                        eventListeners.finishBroadcast();
                                    }
                                });

                                // The user may have been cleared by a disconnect in the meantime;
                                // in that case pending messages are not fetched.
                                if (user == null) {
                                    return;
                                }
                                ImApi imApi = ApiClients.getImApi(EventService.this);
                                // Fetches the messages merged by type that are waiting for this
                                // user, dispatches one Event per item and then acknowledges all
                                // their ids in a single call.
                                imApi.getMergedByType(user.getId())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<GenericResponse<Set<Message2>>>() {
                                            @Override
                                            public void onSubscribe(Subscription s) {
                                                s.request(20);
                                            }

                                            @Override
                                            public void onNext(GenericResponse<Set<Message2>> setGenericResponse) {
                                                // A response without data ends here, with nothing
                                                // dispatched or acknowledged.
                                                if (setGenericResponse.data == null) {
                                                    return;
                                                }
                                                List<Long> messageIdList = new ArrayList<>();
                                                // Each item is dispatched by its type through its
                                                // own main-thread post, whether or not a listener
                                                // exists, and its id is collected for the ACK.
                                                for (final Message2 item : setGenericResponse.data) {
                                                    final String type = item.type;
                                                    MainHandler.handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Event event = new Event();
                                                            event.setType(type);
                                                            RemoteCallbackList<EventListener> listenerList = typedEventListeners.get(type);
                                                            if (listenerList != null) {
                                                                int ret = listenerList.beginBroadcast();
                                                                for (int i = 0; i < ret; i++) {
                                                                    EventListener listener = listenerList.getBroadcastItem(i);
                                                                    try {
                                                                        listener.onEvent(event);
                                                                    } catch (RemoteException e) {
                                                                        //通知失败时忽略
                                                                    }
                                                                }
                                                                listenerList.finishBroadcast();
                                                            }
                                                        }
                                                    });
                                                    messageIdList.add(item.id);
                                                }
                                                if (messageIdList == null || messageIdList.size() == 0) {
                                                    return;
                                                }
                                                if (user == null) {
                                                    return;
                                                }
                                                ImApi imApi = ApiClients.getImApi(EventService.this);
                                                // Errors from this ACK and from the fetch above are
                                                // ignored; they do not trigger a retry.
                                                imApi.ackEventMessages(user.getId(), messageIdList).subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Subscriber<Object>() {
                                                            @Override
                                                            public void onSubscribe(Subscription s) {
                                                                s.request(20);
                                                            }

                                                            @Override
                                                            public void onNext(Object o) {

                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {

                                                            }

                                                            @Override
                                                            public void onComplete() {

                                                            }
                                                        });
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed status switch leaves connected false, so
                                // connectionRetry can restart the sequence.
                                broadcastStatus("客户上线失败:" + e.getMessage());
                                connectionRetry();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    };
}
