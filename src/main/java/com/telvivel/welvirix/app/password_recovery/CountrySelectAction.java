/*
 * Adapts a SavedCountryPicker into an Rx Action1 that passes each received String to
 * selectCountry; the recovery view model feeds it every value of the email property.
 */
package com.telvivel.welvirix.app.password_recovery;

import com.telvivel.welvirix.app.services.localization.settings.SavedCountryPicker;

import rx.functions.Action1;

final class CountrySelectAction implements Action1 {
    private final SavedCountryPicker countryPicker;

    private CountrySelectAction(SavedCountryPicker countryPicker) {
        this.countryPicker = countryPicker;
    }

    static Action1 create(SavedCountryPicker countryPicker) {
        return new CountrySelectAction(countryPicker);
    }

    @Override
    public void call(Object o) {
        countryPicker.selectCountry((String) o);
    }
}
