/*
 * Done callback that stores a resolved promise value, cast to List, in the given ObservableValue.
 * OneStepReorderModal uses it to publish the fetched ordering partners.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import org.jdeferred.DoneCallback;

final class PartnersDoneCallback implements DoneCallback {

    private final ObservableValue subject;

    private PartnersDoneCallback(ObservableValue subject) {
        this.subject = subject;
    }

    static DoneCallback create(ObservableValue subject) {
        return new PartnersDoneCallback(subject);
    }

    @Override
    public void onDone(Object param) {
        subject.set((List) param);
    }
}
