/*
 * Supplies the shared HTTP settings for servers: a content response handler and fixed timeouts.
 * getServerConfig stays overridable so the API server can swap its handler, while the timeout
 * factory is final.
 */
package com.solmero.lender.configure;

import com.solmero.android.datasource.http.ServerConfig;
import com.solmero.http.AbstractHttpConfig;
import com.solmero.http.TimeoutConfig;
import com.solmero.lender.data.datasource.ContentResponseHandler;

class DefaultHttpConfig extends AbstractHttpConfig {

    @Override
    public ServerConfig getServerConfig() {
        return new ContentResponseHandler();
    }

    @Override
    public final TimeoutConfig createTimeouts() {
        return new DefaultTimeouts();
    }

    static final class DefaultTimeouts implements TimeoutConfig {
        private final long connectTimeout;
        private final long readTimeout;
        private final long writeTimeout;

        /**
         * Connect and read share one limit, and writes get three times as long; each
         * createTimeouts call creates a new object.
         */
        DefaultTimeouts() {
            this.connectTimeout = 10000;
            this.readTimeout = 10000;
            this.writeTimeout = 30000;
        }

        @Override
        public final long getConnectTimeout() {
            return this.connectTimeout;
        }

        @Override
        public final long getReadTimeout() {
            return this.readTimeout;
        }

        @Override
        public final long getWriteTimeout() {
            return this.writeTimeout;
        }
    }
}
