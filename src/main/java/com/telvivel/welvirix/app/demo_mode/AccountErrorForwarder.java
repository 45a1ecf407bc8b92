/*
 * Bridges a jdeferred rejection into Rx: the failure value is cast to ServiceError and becomes the
 * latest value of the wrapped BehaviorSubject, as used by showAccountPicker.
 */
package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.FailCallback;

import rx.subjects.BehaviorSubject;

final class AccountErrorForwarder implements FailCallback {
    private final BehaviorSubject subject;

    private AccountErrorForwarder(final BehaviorSubject subject) {
        this.subject = subject;
    }

    static FailCallback create(final BehaviorSubject subject) {
        return new AccountErrorForwarder(subject);
    }

    @Override
    public void onFail(Object param) {
        // A rejection value that is not a ServiceError or null throws ClassCastException here.
        subject.onNext((ServiceError) param);
    }
}
