/*
 * Forwards a jdeferred rejection into a BehaviorSubject as a ServiceError; startFirstAccount uses
 * it so load failures become the current error.
 */
package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.FailCallback;

import rx.subjects.BehaviorSubject;

final class FailForwarder implements FailCallback{
    private final BehaviorSubject subject;

    private FailForwarder(final BehaviorSubject subject) {
        this.subject = subject;
    }

    static FailCallback create(final BehaviorSubject subject) {
        return new FailForwarder(subject);
    }

    @Override
    public void onFail(final Object value) {
        // A null value passes the cast and is emitted unchanged, which subscribers read as "no
        // error".
        subject.onNext((ServiceError) value);
    }
}
