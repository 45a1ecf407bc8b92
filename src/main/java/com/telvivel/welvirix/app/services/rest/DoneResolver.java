/*
 * Adapts a jdeferred DeferredObject to the DoneCallback interface: wrap builds one, and when the
 * promise it is registered on completes, its result resolves the wrapped deferred unchanged.
 */
package com.telvivel.welvirix.app.services.rest;

import org.jdeferred.DoneCallback;
import org.jdeferred.impl.DeferredObject;

 final class DoneResolver implements DoneCallback {
    private final DeferredObject deferred;

    private DoneResolver(DeferredObject p) {
        deferred = p;
    }

    static DoneCallback wrap(DeferredObject p) {
        return new DoneResolver(p);
    }


    @Override
    public void onDone(Object result) {
        deferred.resolve(result);
    }
}
