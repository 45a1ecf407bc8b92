package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.FailCallback;

import rx.j.b_2;

/**
 * Emits a promise failure into the subject as a ServiceError; a null failure value is emitted as
 * null.
 */
final class ErrorEmitter implements FailCallback {
    private final b_2 subject;

    private ErrorEmitter(final b_2 subject) {
        this.subject = subject;
    }

    static FailCallback create(final b_2 subject) {
        return new ErrorEmitter(subject);
    }

    @Override
    public void onFail(final Object value) {
        subject.b_((ServiceError) value);
    }
}
