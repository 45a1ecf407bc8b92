/*
 * Contract for choosing the backend environment and reading its host, URI and notification
 * service, with change observables and an asynchronous reachability check returned as a jdeferred
 * Promise.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import com.telvivel.welvirix.app.services.environment.BackendEnv;
import com.telvivel.welvirix.app.services.remote_notifications.ServiceType;

import java.net.URI;

import org.jdeferred.Promise;

import rx.Observable;

public interface BackendSelector {

    ServiceType getNotificationService();

    void setBackend(BackendEnv backend);

    BackendEnv getBackend();

    Observable<ServiceType> observeNotificationService();

    Observable<BackendEnv> observeBackend();

    String getBackendHost();

    URI getBackendUri();

    Promise<Boolean, Object, Object> checkConnection();
}
