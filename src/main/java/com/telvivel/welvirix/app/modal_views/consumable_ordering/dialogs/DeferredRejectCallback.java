/*
 * Adapts a Deferred into a jdeferred fail callback. When the promise it is attached to fails, the
 * same ServiceError rejects the wrapped Deferred, which passes the failure on to that Deferred's
 * own promise.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.Deferred;
import org.jdeferred.FailCallback;

final class DeferredRejectCallback implements FailCallback<ServiceError> {

    private final Deferred<?, ServiceError, ?> deferred;

    private DeferredRejectCallback(Deferred<?, ServiceError, ?> deferred) {
        this.deferred = deferred;
    }

    static FailCallback<ServiceError> forDeferred(Deferred<?, ServiceError, ?> deferred) {
        return new DeferredRejectCallback(deferred);
    }

    @Override
    public void onFail(ServiceError result) {
        // Because of the wildcards, one callback fits a Deferred of any result and progress type,
        // as long as it fails with ServiceError.
        deferred.reject(result);
    }
}
