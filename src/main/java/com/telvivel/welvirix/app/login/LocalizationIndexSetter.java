/*
 * Rx Action1 that casts each emitted value to Integer and reports it to the wrapped
 * RegionCountries through notifySelected. It expects integer index emissions; any other type fails
 * the cast.
 */
package com.telvivel.welvirix.app.login;

import com.telvivel.welvirix.app.services.localization.settings.RegionCountries;

import rx.functions.Action1;

final class LocalizationIndexSetter implements Action1 {
    private final RegionCountries localizer;

    private LocalizationIndexSetter(RegionCountries localizer) {
        this.localizer = localizer;
    }

    static Action1 create(RegionCountries localizer) {
        return new LocalizationIndexSetter(localizer);
    }

    @Override
    public void call(Object value) {
        localizer.notifySelected((Integer) value);
    }
}
