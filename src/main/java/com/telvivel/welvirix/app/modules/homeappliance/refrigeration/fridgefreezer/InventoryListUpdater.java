/*
 * Adapts an ObservableValue into an Action1 that writes each received list into it, the same way
 * InventoryListSetter does.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class InventoryListUpdater implements Action1 {

    private final ObservableValue subject;

    private InventoryListUpdater(ObservableValue subject) {
        this.subject = subject;
    }

    static Action1 forSubject(ObservableValue subject) {
        return new InventoryListUpdater(subject);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a list fails the raw List cast.
        this.subject.set((List) o);
    }
}
