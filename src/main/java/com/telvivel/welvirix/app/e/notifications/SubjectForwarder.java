/*
 * Adapts a subject into an onNext callback: each value received is cast to a List and emitted by
 * the wrapped BehaviorSubject, so a value that is not a list fails at the cast.
 */
package com.telvivel.welvirix.app.e.notifications;

import java.util.List;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Forwards observed values to a subject.
 */
final class SubjectForwarder implements Action1 {
    private final BehaviorSubject subject;

    private SubjectForwarder(BehaviorSubject subject){
        this.subject = subject;
    }

    static Action1 of(BehaviorSubject subject){
        return new SubjectForwarder(subject);
    }

    @Override
    public void call(Object n) {
        subject.onNext((List) n);
    }
}
