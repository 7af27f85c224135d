/*
 * Serializes token refresh after an authorization failure and retries the failed call. The first
 * thread to reach a gate in the init state runs TokenRefresher.refresh under stateLock and moves
 * the gate to retry or clear. Threads that arrive during the refresh wait on waitLock and then
 * retry, and later threads retry or get a 403 ApiUnauthorizedException depending on the state. A
 * per-thread url marks the call being retried, so a second failure on it ends in 403 instead of
 * looping.
 */
package com.solmero.lender.data.datasource;

import com.solmero.android.datasource.http.HttpContext;
import com.solmero.android.datasource.http.HttpServer;
import com.solmero.android.datasource.http.RequestExecutor;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.datasource.api.ApiUnauthorizedException;

import okhttp3.Request;
import retrofit2.Call;

class AuthGate {

    /**
     * 初始化.
     */
    private static final int STATE_INIT = 1;

    /**
     * 刷新token.
     */
    private static final int STATE_REFRESH = 3;

    /**
     * 可重试.
     * 标志这key=requestUrl.value在key=state的状态下可以安全执行(parse).
     */
    private static final int STATE_RETRY = 5;

    /**
     * 清除.
     * 标志这key=requestUrl.value在key=state的状态下不可以安全执行(parse).
     */
    private static final int STATE_CLEAR = 7;

    /**
     * instance.
     */
    private static volatile AuthGate instance = null;

    /**
     * 当前线程正在重试的url.
     */
    private static final ThreadLocal<String> requestUrl = new ThreadLocal<>();

    /**
     * 状态锁.
     */
    private final Object stateLock = new Object();

    /**
     * 触发锁.
     */
    private final Object waitLock = new Object();

    /**
     * 当前状态.
     */
    private volatile int state;

    /**
     * 刷新token.
     */
    private final TokenRefresher refresher;

    /**
     * 是否启用自动刷新token.
     */
    private final boolean refreshEnabled;

    private AuthGate() {
        state = STATE_INIT;
        // The refresher is read once from RequestDataSource, so start must have set it before the
        // first gate is built; without it, refresh never runs and every failure ends in 403.
        refresher = RequestDataSource.Holder.instance.listener;
        refreshEnabled = refresher != null;
    }

    /**
     * 获取单例.
     */
    static AuthGate getInstance() {
        AuthGate current = instance;
        if (current != null) {
            return current;
        }

        synchronized (AuthGate.class) {
            if (instance == null) {
                instance = new AuthGate();
            }
        }
        return instance;
    }

    /**
     * 执行刷新token.
     * 1. 如果符合刷新条件.将一直阻塞,直到刷新完成,然后重试请求.
     * 2. 否则按当前状态重试请求或抛出异常.
     *
     * @return 重试请求的结果.
     */
    @SuppressWarnings("unchecked")
    public <T> T execute(final Call call) {
        if (null == call) {
            throw new IllegalStateException("call == null");
        }

        Request request = call.request();
        String url = request.url().toString();

        int state;
        // executeRequest sets this thread's url while retrying, so a match means the retried call
        // itself was rejected again.
        if (StringUtils.isEqual(requestUrl.get(), url)) {
            // 重入了.
            throw new ApiUnauthorizedException(403);
        }

        state = this.state;
        switch (state) {
            default: {

                Object data = null;

                synchronized (stateLock) {
                    // Only the first thread to take the lock in the init state refreshes; threads
                    // that queued here see the new state and then retry or fail below.
                    if (this.state == STATE_INIT && refreshEnabled) {
                        // unauth ==> refresh.
                        this.state = STATE_REFRESH;

                        // refresh()之前. 将不响应其他401.
                        boolean used;
                        try {
                            used = refresher.refresh(url);
                        } catch (DataSourceException e) {
                            // 刷新过程中发生错误.
                            used = false;
                        } catch (Throwable e) {
                            this.state = STATE_CLEAR;
                            synchronized (waitLock) {
                                waitLock.notifyAll();
                            }
                            throw e;
                        } finally {
                            // Whatever the outcome, the singleton is cleared, so the next
                            // getInstance builds a new gate in the init state; threads already
                            // holding this gate keep using it.
                            instance = null;
                        }

                        // A DataSourceException thrown by refresh also ends here as clear, so
                        // later calls on this gate get 403.
                        this.state = used ? STATE_RETRY : STATE_CLEAR;

                        // wake up all
                        synchronized (waitLock) {
                            waitLock.notifyAll();
                        }
                    }
                }

                if (this.state == STATE_RETRY) {
                    data = executeRequest(call);
                    // data:Object可以被安全的类型转化为T
                }
                if (data == null) {
                    throw new ApiUnauthorizedException(403);
                } else {
                    // 被安全的类型转化为T
                    return (T) data;
                }
            }
            case STATE_RETRY: {
                // token被刷新了. 使用新的token安全的执行(parse).
                return executeRequest(call);
            }
            case STATE_REFRESH: {
                // 阻塞中...
                // 1. 401, token已经过期.
                // 2. token正在刷新中

                // wait.
                // 这里不使用while(...), 不处理虚假唤醒.
                synchronized (waitLock) {
                    try {
                        // The state is set before notifyAll takes waitLock, and it is checked here
                        // under that lock, so a refresh that finished earlier skips the wait and
                        // no wakeup is lost.
                        if (this.state == STATE_REFRESH) {
                            waitLock.wait();
                        }
                    } catch (InterruptedException e) {
                        throw new ApiUnauthorizedException(403);
                    }
                }

                // 被唤醒之后, 尝试执行
                return executeRequest(call);
            }
            case STATE_CLEAR: {
                throw new ApiUnauthorizedException(403);
            }
        }
    }

    /**
     * Execute blocking retry request.
     * 只会执行一次.
     */
    private static <T> T executeRequest(final Call call) {
        // A cancelled call is not retried and fails with code 10000 for its url.
        if (call.isCanceled()) {
            throw new DataSourceException(10000).setUri(call.request().url().toString());
        }

        String destUrl = call.request().url().toString();
        // Marks this thread as retrying the url for the reentry check in execute; the finally
        // block resets it to an empty string.
        requestUrl.set(destUrl);
        try {
            HttpServer server = HttpContext.instance.serverRegistry.findServerByHost(destUrl);
            // The call is cloned because a Retrofit call can run only once, and the server is
            // found by host in the registry that RequestDataSource.start sets.
            return RequestExecutor.execute(call.clone(), server);
        } finally {
            // 清空.
            requestUrl.set("");
        }
    }
}
