/*
 * Action1 that writes each emitted String into an ObservableValue via set, so a string stream can
 * drive a bindable property; the raw ObservableValue type accepts any value.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class ValueSubjectSetter implements Action1<String> {

    private final ObservableValue subject;

    private ValueSubjectSetter(ObservableValue subject) {
        this.subject = subject;
    }

    static Action1<String> create(ObservableValue subject) {
        return new ValueSubjectSetter(subject);
    }

    @Override
    public void call(String value) {
        subject.set(value);
    }
}
