/*
 * Lets a stream be bound as a plain Action1 that writes each emitted value into the wrapped
 * ObservableValue after a cast to AmazonDashSettings. Null is stored as is, and any other type
 * throws ClassCastException.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.model.dao.AmazonDashSettings;

import rx.functions.Action1;

final class SetDashSubjectAction implements Action1 {
    private final ObservableValue subject;

    private SetDashSubjectAction(ObservableValue subject) {
        this.subject = subject;
    }

    static Action1 create(ObservableValue subject) {
        return new SetDashSubjectAction(subject);
    }

    @Override
    public void call(Object data) {
        subject.set((AmazonDashSettings) data);
    }
}
