/*
 * jdeferred failure callback that emits the rejection value as a ServiceError on the wrapped
 * BehaviorSubject; startAccount uses it on the online path.
 */
package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.FailCallback;

import rx.subjects.BehaviorSubject;

final class ErrorForwarder implements FailCallback {
    private final BehaviorSubject subject;

    private ErrorForwarder(final BehaviorSubject subject) {
        this.subject = subject;
    }

    static FailCallback create(final BehaviorSubject subject) {
        return new ErrorForwarder(subject);
    }

    @Override
    public void onFail(final Object value) {
        // Any non-ServiceError value other than null throws ClassCastException at this cast.
        subject.onNext((ServiceError) value);
    }
}
