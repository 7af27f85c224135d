package com.solmero.http;

/**
 * 超时属性
 * 
 */
public interface TimeoutConfig {
    /**
     * 防止无响应时连接超时阻塞HTTP,The connect timeout in millis.
     * 不大于0时使用默认值.
     */
    long getConnectTimeout();

    /**
     * 从服务器读取数据的超时时间;单位：毫秒,不大于0时使用默认值.
     */
    long getReadTimeout();

    /**
     * The write timeout in millis. 不大于0时使用默认值.
     */
    long getWriteTimeout();
}
