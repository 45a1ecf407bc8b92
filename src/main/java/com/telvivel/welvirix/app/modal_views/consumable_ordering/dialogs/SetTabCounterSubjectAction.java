/*
 * Lets a stream be bound as a plain Action1 that writes each emitted value into the wrapped
 * ObservableValue after a cast to DishwasherTabCounterData. Null passes through unchanged, and a
 * value of any other type throws ClassCastException.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;

import rx.functions.Action1;

final class SetTabCounterSubjectAction implements Action1 {
    private final ObservableValue subject;

    private SetTabCounterSubjectAction(ObservableValue subject) {
        this.subject = subject;
    }

    static Action1 create(ObservableValue subject) {
        return new SetTabCounterSubjectAction(subject);
    }

    @Override
    public void call(Object data) {
        subject.set((DishwasherTabCounterData) data);
    }
}
