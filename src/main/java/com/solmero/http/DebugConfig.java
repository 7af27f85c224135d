/*
 * Holds one process-wide debug setting, the LoggingSwitch RetrofitProvider reads; both holder
 * classes expose the same instance, built on first access.
 */
package com.solmero.http;

/**
 * 调试设置类
 * 
 */
public final class DebugConfig {

    public LoggingSwitch checker;

    private DebugConfig() {
    }

    public static final class Holder {
        public static final DebugConfig INSTANCE = new DebugConfig();
    }

    public static final class InstanceHolder {
        public static final DebugConfig instance = Holder.INSTANCE;
    }
}
