/*
 * Rx action that feeds each emitted value, cast to ServiceError, into a BehaviorSubject;
 * initialize uses it to turn controller status into the current error.
 */
package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

final class SubjectEmitter implements Action1 {
    private final BehaviorSubject subject;

    private SubjectEmitter(final BehaviorSubject subject) {
        this.subject = subject;
    }

    static Action1 create(final BehaviorSubject subject) {
        return new SubjectEmitter(subject);
    }

    @Override
    public void call(final Object value) {
        // Values that are neither a ServiceError nor null throw ClassCastException here.
        subject.onNext((ServiceError) value);
    }
}
