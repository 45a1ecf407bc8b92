/*
 * Action that casts each untyped emission to a list of country codes and stores it in the wrapped
 * observable. DefaultHubManager.subscribe binds it to the country list combined from region type
 * and backend type.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import reactive.bindings.property.ObservableValue;

import java.util.List;

import rx.functions.Action1;

final class CountryCodesSetter implements Action1 {

    private final ObservableValue<List<String>> subject;

    private CountryCodesSetter(ObservableValue<List<String>> subject) {
        this.subject = subject;
    }

    static Action1 create(ObservableValue<List<String>> subject) {
        return new CountryCodesSetter(subject);
    }

    /**
     * The cast is unchecked, so wrong element types surface only when the list is read.
     */
    @Override
    public void call(Object countryCodes) {
        //noinspection unchecked
        subject.set((List<String>) countryCodes);
    }
}
