/*
 * Adapts a Localization into an Rx mapping function: each value is cast to a String country code
 * and returned as its localized name, and a non-String value fails the cast.
 */
package com.telvivel.welvirix.app.modules.content.settings.personaldata;

import com.telvivel.welvirix.app.services.localization.Localization;

import rx.functions.Func1;

final class LocalizedCountryNameMapper implements Func1 {

    private final Localization localization;

    private LocalizedCountryNameMapper(Localization l) {
        localization = l;
    }

    static Func1 of(Localization l) {
        return new LocalizedCountryNameMapper(l);
    }

    @Override
    public Object call(Object value) {
        return localization.getCountryName((String) value);
    }
}
