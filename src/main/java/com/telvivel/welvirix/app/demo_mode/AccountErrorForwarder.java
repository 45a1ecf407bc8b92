package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.FailCallback;

import rx.j.b_2;

/**
 * Forwards a failed account load into the subject as a ServiceError; a null failure value is
 * emitted as null.
 */
final class AccountErrorForwarder implements FailCallback {
    private final b_2 subject;

    private AccountErrorForwarder(final b_2 subject) {
        this.subject = subject;
    }

    static FailCallback create(final b_2 subject) {
        return new AccountErrorForwarder(subject);
    }

    @Override
    public void onFail(Object param) {
        subject.b_((ServiceError) param);
    }
}
