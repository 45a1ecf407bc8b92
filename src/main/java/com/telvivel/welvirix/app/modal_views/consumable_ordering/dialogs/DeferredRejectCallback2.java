/*
 * Adapts a jdeferred Deferred into a FailCallback. When the promise it is attached to fails, the
 * failure value is cast to ServiceError and used to reject the wrapped Deferred, so the failure
 * reaches that Deferred's own callbacks.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.Deferred;
import org.jdeferred.FailCallback;

final class DeferredRejectCallback2 implements FailCallback {

    private final Deferred deferred;

    private DeferredRejectCallback2(Deferred deferred) {
        this.deferred = deferred;
    }

    static FailCallback create(Deferred deferred) {
        return new DeferredRejectCallback2(deferred);
    }

    @Override
    public void onFail(Object param) {
        deferred.reject((ServiceError) param);
    }
}
