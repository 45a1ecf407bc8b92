/*
 * Function that maps a country code to its display name through Localization;
 * CountrySelectCell.observeValue uses it to turn the stored code into the shown text.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import com.telvivel.welvirix.app.services.localization.Localization;

import rx.functions.Func1;

final class CountryNameResolver implements Func1
{
    private final Localization localization;

    private CountryNameResolver(final Localization localization)
    {
        this.localization = localization;
    }

    static Func1 create(final Localization localization)
    {
        return new CountryNameResolver(localization);
    }

    @Override
    public Object call(final Object arg0)
    {
        // The argument is cast to String, so any other type throws.
        return localization.getCountryName((String) arg0);
    }
}
