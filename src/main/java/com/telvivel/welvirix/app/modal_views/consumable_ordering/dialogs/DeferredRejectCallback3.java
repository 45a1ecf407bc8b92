/*
 * Adapts a jdeferred Deferred into a FailCallback, so that a failure passed to onFail rejects that
 * Deferred with the same error.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.Deferred;
import org.jdeferred.FailCallback;

final class DeferredRejectCallback3 implements FailCallback {

    private final Deferred deferred;

    private DeferredRejectCallback3(Deferred deferred) {
        this.deferred = deferred;
    }

    static FailCallback wrap(Deferred deferred) {
        return new DeferredRejectCallback3(deferred);
    }

    @Override
    public void onFail(Object error){
        // The cast assumes the failure value is a ServiceError; any other type throws
        // ClassCastException here instead of rejecting.
        this.deferred.reject((ServiceError) error);
    }
}
