package com.telvivel.welvirix.app.login;

import com.telvivel.welvirix.app.services.localization.settings.RegionCountries;

import rx.d.c_2;

/**
 * Forwards the emitted Integer index as a selection. A null value throws when unboxed.
 */
final class LocalizationIndexSetter implements c_2 {
    private final RegionCountries localizer;

    private LocalizationIndexSetter(RegionCountries localizer) {
        this.localizer = localizer;
    }

    static c_2 create(RegionCountries localizer) {
        return new LocalizationIndexSetter(localizer);
    }

    @Override
    public void call(Object value) {
        localizer.notifySelected((Integer) value);
    }
}
