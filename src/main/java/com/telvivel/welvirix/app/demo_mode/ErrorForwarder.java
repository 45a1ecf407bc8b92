package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.FailCallback;

import rx.j.b_2;

/**
 * Passes a promise failure into the subject as a ServiceError; a null failure value is emitted as
 * null.
 */
final class ErrorForwarder implements FailCallback {
    private final b_2 subject;

    private ErrorForwarder(final b_2 subject) {
        this.subject = subject;
    }

    static FailCallback create(final b_2 subject) {
        return new ErrorForwarder(subject);
    }

    @Override
    public void onFail(final Object value) {
        subject.b_((ServiceError) value);
    }
}
