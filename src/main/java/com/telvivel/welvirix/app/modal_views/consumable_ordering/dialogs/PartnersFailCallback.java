/*
 * Fail callback that casts a promise's failure value to ServiceError and writes it into the given
 * ObservableValue. OneStepReorderModal attaches it so a failed partner request sets loadError and
 * shows the retry state.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.FailCallback;

final class PartnersFailCallback implements FailCallback {

    private final ObservableValue subject;

    private PartnersFailCallback(ObservableValue subject) {
        this.subject = subject;
    }

    static FailCallback create(ObservableValue subject) {
        return new PartnersFailCallback(subject);
    }

    @Override
    public void onFail(Object param) {
        subject.set((ServiceError) param);
    }
}
