/*
 * Holds three immutable client options: whether to auto-connect, whether to retry on error, and a
 * timeout. The nested Builder collects these options with defaults and passes them to the
 * package-private constructor, so code outside the package creates instances only through the
 * builder.
 */
package com.polidea.rxandroidble2;

import java.util.concurrent.TimeUnit;

public class ClientConfig {

    public static final int DEFAULT_TIMEOUT_SECONDS = 30;
    public final boolean autoConnect;

    public final Timeout timeout;
    public final boolean retryOnError;

    ClientConfig(boolean autoConnect, boolean retryOnError, Timeout timeout) {
        this.autoConnect = autoConnect;
        this.retryOnError = retryOnError;
        this.timeout = timeout;
    }

    public static class Builder {
        private boolean autoConnect = false;
        private boolean retryOnError = false;
        /**
         * Unless setTimeout is called, build() yields a 30-second timeout; both flags default to
         * false, so new Builder().build() gives false, false, 30 seconds.
         */
        private Timeout timeout = new Timeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);

        public ClientConfig build() {
            return new ClientConfig(autoConnect, retryOnError, timeout);
        }

        /**
         * Each setter returns the same builder so calls can be chained before build().
         */
        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Builder setTimeout(Timeout timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setRetryOnError(boolean retryOnError) {
            this.retryOnError = retryOnError;
            return this;
        }
    }
}
