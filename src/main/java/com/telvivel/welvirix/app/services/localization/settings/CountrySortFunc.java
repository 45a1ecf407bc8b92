/*
 * Rx mapping function that turns a list of country codes into a new list ordered by localized
 * country name. It delegates to Localization.sortCountryCodesByLocalizedNames, which in
 * DefaultLocalization sorts a copy and leaves the input untouched.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import com.telvivel.welvirix.app.services.localization.Localization;

import java.util.List;

import rx.functions.Func1;

final class CountrySortFunc implements Func1<List<String>, List<String>> {

    private final Localization localization;

    private CountrySortFunc(Localization localization) {
        this.localization = localization;
    }

    static Func1<List<String>, List<String>> create(Localization localization) {
        return new CountrySortFunc(localization);
    }

    @Override
    public List<String> call(List<String> countries) {
        return localization.sortCountryCodesByLocalizedNames(countries);
    }
}
