/*
 * Forwards a jdeferred failure into the wrapped deferred as a rejection, cast to ServiceError.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.Deferred;
import org.jdeferred.FailCallback;

/**
 * Fail callback that rejects the given deferred with the failure.
 */
final class RejectOnFail implements FailCallback {
    private final Deferred deferred;

    private RejectOnFail(Deferred deferred) {
        this.deferred = deferred;
    }

    static FailCallback create(Deferred deferred) {
        return new RejectOnFail(deferred);
    }

    @Override
    public void onFail(Object value) {
        // A value that is not a ServiceError throws ClassCastException here, while null passes the
        // cast.
        deferred.reject((ServiceError) value);
    }
}
