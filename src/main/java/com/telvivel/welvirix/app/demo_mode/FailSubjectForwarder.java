package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.FailCallback;

import rx.j.b_2;

/**
 * Emits a promise failure into the subject as a ServiceError; a null failure value is emitted as
 * null.
 */
final class FailSubjectForwarder implements FailCallback {
    private final b_2 subject;

    private FailSubjectForwarder(final b_2 subject) {
        this.subject = subject;
    }

    static FailCallback create(final b_2 subject) {
        return new FailSubjectForwarder(subject);
    }

    @Override
    public void onFail(Object value) {
        subject.b_((ServiceError) value);
    }
}
