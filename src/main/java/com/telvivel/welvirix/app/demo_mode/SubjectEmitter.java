package com.telvivel.welvirix.app.demo_mode;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import rx.functions.Action1;
import rx.j.b_2;

/**
 * Forwards each incoming value into the subject, cast to ServiceError; a value of another type
 * throws ClassCastException.
 */
final class SubjectEmitter implements Action1 {
    private final b_2 subject;

    private SubjectEmitter(final b_2 subject) {
        this.subject = subject;
    }

    static Action1 create(final b_2 subject) {
        return new SubjectEmitter(subject);
    }

    @Override
    public void call(final Object value) {
        subject.b_((ServiceError) value);
    }
}
