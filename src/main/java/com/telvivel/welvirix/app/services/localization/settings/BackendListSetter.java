/*
 * Action that casts each untyped emission to a list of BackendType and stores it in the wrapped
 * observable; DefaultHubManager.subscribe binds it to the per-region backend type list.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class BackendListSetter implements Action1 {

    private final ObservableValue<List<BackendType>> subject;

    private BackendListSetter(ObservableValue<List<BackendType>> subject) {
        this.subject = subject;
    }

    static Action1 create(ObservableValue<List<BackendType>> subject) {
        return new BackendListSetter(subject);
    }

    /**
     * The generic cast is unchecked, so a list with other element types is stored and only fails
     * when an element is read.
     */
    @Override
    public void call(Object backends) {
        //noinspection unchecked
        subject.set((List<BackendType>) backends);
    }
}
