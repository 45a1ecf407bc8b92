/*
 * Action that casts each untyped emission to a list of strings and stores it in the wrapped
 * observable, replacing the previous list object rather than merging into it.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class CountryListSetter implements Action1 {

    private final ObservableValue<List<String>> subject;

    private CountryListSetter(ObservableValue<List<String>> subject) {
        this.subject = subject;
    }

    static Action1 create(ObservableValue<List<String>> subject) {
        return new CountryListSetter(subject);
    }

    /**
     * The cast is unchecked, so wrong element types surface only when an element is read.
     */
    @Override
    public void call(Object countries) {
        //noinspection unchecked
        subject.set((List<String>) countries);
    }
}
