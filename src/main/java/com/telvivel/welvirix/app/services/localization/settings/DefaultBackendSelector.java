/*
 * Holds the active backend environment as an observable value that starts at BackendEnv.OFF, and
 * exposes its notification service, base URL and URI. Setting a different environment stores it,
 * persists it through AppSettings and pushes its base URL into ServiceApi.restBaseUrl, so readers
 * and observers see one environment. checkConnection probes that environment's host on port 443 on
 * a worker thread.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import android.os.Process;

import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.services.environment.BackendEnv;
import com.telvivel.welvirix.app.services.remote_notifications.ServiceType;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class DefaultBackendSelector implements BackendSelector {

    private static final Logger logger = LoggerFactory.getLogger(DefaultBackendSelector.class);

    /**
     * Setting an equal value returns early, so nothing is persisted or pushed. super.set must run
     * first because the following lines read the new value through get().
     */
    private final ObservableValue<BackendEnv> backend = new BaseObservable<BackendEnv>(BackendEnv.OFF) {
        @Override
        public void set(BackendEnv env) {
            applyBackend(env);
        }

        void applyBackend(BackendEnv env) {
            if (env == get()) {
                return;
            }
            super.set(env);
            AppSettings.setHcaBackend(get());
            ServiceApi.restBaseUrl.set(get().getBaseUrl());
            logger.debug("Backend changed to {}", get());
        }
    };

    @Override
    public ServiceType getNotificationService() {
        return backend.get().getNotificationService();
    }

    @Override
    public BackendEnv getBackend() {
        return backend.get();
    }

    @Override
    public void setBackend(BackendEnv backendEnv) {
        backend.set(backendEnv);
    }

    @Override
    public Observable<ServiceType> observeNotificationService() {
        // Derived from the backend stream, so it emits whenever the environment does, even when
        // the service stays the same.
        return backend.observe().map(BackendEnv::getNotificationService);
    }

    @Override
    public Observable<BackendEnv> observeBackend() {
        return backend.observe();
    }

    @Override
    public String getBackendHost() {
        return backend.get().getBaseUrl();
    }

    @Override
    public URI getBackendUri() {
        return backend.get().getUri();
    }

    @Override
    public Promise<Boolean, Object, Object> checkConnection() {
        final Deferred<Boolean, Object, Object> deferred = new DeferredObject<>();
        // Each call starts its own background-priority thread, and the promise is resolved later
        // from that thread.
        new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            try {
                final BackendType backendType = backend.get().getBackendType();
                // MOCK resolves true without touching the network.
                if (backendType == BackendType.MOCK) {
                    deferred.resolve(true);
                    return;
                }

                final String host = backend.get().getBaseUrl().replace("https://", "");

                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(host, 443), 2000);
                if (socket.isConnected()) {
                    deferred.resolve(true);
                } else {
                    deferred.resolve(false);
                }
                socket.close();
            } catch (IOException e) {
                deferred.resolve(false);
            }
        }).start();

        return deferred.promise();
    }
}
