/*
 * jdeferred failure callback that pushes the rejection value, cast to ServiceError, into a
 * BehaviorSubject; startAccount uses it on the stored-account path.
 */
package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.FailCallback;

import rx.subjects.BehaviorSubject;

final class ErrorEmitter implements FailCallback {
    private final BehaviorSubject subject;

    private ErrorEmitter(final BehaviorSubject subject) {
        this.subject = subject;
    }

    static FailCallback create(final BehaviorSubject subject) {
        return new ErrorEmitter(subject);
    }

    @Override
    public void onFail(final Object value) {
        // A null rejection value passes the cast and is emitted as "no error".
        subject.onNext((ServiceError) value);
    }
}
