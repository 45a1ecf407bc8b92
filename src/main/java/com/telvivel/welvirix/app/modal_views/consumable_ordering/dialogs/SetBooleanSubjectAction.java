/*
 * Adapts an Rx Action1 so that each emitted value is written into the wrapped ObservableValue as a
 * Boolean. A null value is stored as null, and a non-Boolean value throws ClassCastException.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class SetBooleanSubjectAction implements Action1 {
    private final ObservableValue subject;

    private SetBooleanSubjectAction(ObservableValue subject) {
        this.subject = subject;
    }

    static Action1 create(ObservableValue subject) {
        return new SetBooleanSubjectAction(subject);
    }

    @Override
    public void call(Object obj) {
        subject.set((Boolean) obj);
    }
}
