package com.telvivel.welvirix.app.widgets;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.Promise;

/**
 * Provides a result as a promise.
 */
public interface ResultProvider {

    /**
     * Promise for result
     *
     * @return promise
     */
    Promise<Object, ServiceError, Float> getResult();
}
