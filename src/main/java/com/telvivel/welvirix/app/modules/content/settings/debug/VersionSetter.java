/*
 * Action1 that casts each received object to RegionSettings.Region2 and writes it into the wrapped
 * ObservableValue; create is the only entry point, and a mismatched type throws
 * ClassCastException.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.services.localization.settings.RegionSettings;

import rx.functions.Action1;

final class VersionSetter implements Action1 {
    private final ObservableValue target;

    private VersionSetter(final ObservableValue target) {
        this.target = target;
    }

    static Action1 create(final ObservableValue target) {
        return new VersionSetter(target);
    }

    @Override
    public void call(final Object o) {
        target.set((RegionSettings.Region2) o);
    }
}
