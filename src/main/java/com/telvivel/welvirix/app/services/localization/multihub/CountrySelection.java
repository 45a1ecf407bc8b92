/*
 * Holds a list of country codes and a starting position, and passes a newly chosen position to the
 * callback given at construction. Nothing here updates the stored position, so getPosition keeps
 * returning the constructor value.
 */
package com.telvivel.welvirix.app.services.localization.multihub;

import java.util.List;

import rx.functions.Action1;

public class CountrySelection {
    private List<String> countries;
    private int position;
    private Action1<Integer> onChange;

    public CountrySelection(List<String> countries, int position, Action1<Integer> onChange) {
        this.countries = countries;
        this.position = position;
        this.onChange = onChange;
    }

    public List<String> getCountries() {
        return countries;
    }

    public int getPosition() {
        return position;
    }

    public void notifyChanged(int position) {
        onChange.call(position);
    }
}
