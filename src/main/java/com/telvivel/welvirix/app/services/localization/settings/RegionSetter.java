/*
 * Action that casts each untyped emission to RegionSettings and stores it in the wrapped
 * observable; DefaultHubManager.subscribe binds it to the combined region stream. A value of
 * another type fails with ClassCastException.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class RegionSetter implements Action1 {

    private final ObservableValue<RegionSettings> subject;

    private RegionSetter(ObservableValue<RegionSettings> subject) {
        this.subject = subject;
    }

    static Action1 create(ObservableValue<RegionSettings> subject) {
        return new RegionSetter(subject);
    }

    @Override
    public void call(Object region) {
        subject.set((RegionSettings) region);
    }
}
