/*
 * Runs a function on the application executor and exposes its outcome as a promise, treating a
 * returned ServiceError as a failure rather than as a result.
 */
package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.impl.DeferredObject;

import rx.functions.Func0;

public class Deferreds {
    public static <D> Promise<D, ServiceError, Float> runAsync(Func0<Object> function) {
        return new DefaultDeferredManager(Application.getExecutor())
                .when(CallableFunc.wrap(function))
                .then((DonePipe<Object, Object, Object, Object>) resolve -> {
                    final DeferredObject object = new DeferredObject<>();
                    // A returned ServiceError rejects the piped promise, so it reaches fail
                    // callbacks; any other result, null included, resolves it.
                    if (resolve instanceof ServiceError) {
                        object.reject((ServiceError) resolve);
                    } else {
                        object.resolve(resolve);
                    }
                    return object.promise();
                });
    }
}
