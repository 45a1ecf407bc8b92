/*
 * Raw Func1 for Observable.map chains that turns each String input into the result of
 * Localization.getCountryName, using the Localization instance given at creation.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import com.telvivel.welvirix.app.services.localization.Localization;

import rx.functions.Func1;

final class CountryNameFunc implements Func1 {

    private final Localization localization;

    private CountryNameFunc(Localization localization) {
        this.localization = localization;
    }

    static Func1 create(Localization localization) {
        return new CountryNameFunc(localization);
    }

    @Override
    public Object call(Object input) {
        // The cast throws ClassCastException if a non-String arrives; a null input passes the cast
        // unchanged.
        return localization.getCountryName((String)input);
    }
}
