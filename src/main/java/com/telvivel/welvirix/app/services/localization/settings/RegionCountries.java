/*
 * Value holder pairing a country list with a priority and a callback. notifySelected passes the
 * priority it is given, not the stored one, to the callback; a null callback fails there.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import java.util.List;

import rx.functions.Action1;

public class RegionCountries {

    private List<String> countries;
    private int priority;
    private Action1<Integer> callback;

    public RegionCountries(List<String> countries, int priority, Action1<Integer> callback) {
        this.countries = countries;
        this.priority = priority;
        this.callback = callback;
    }

    public List<String> getCountries() {
        return countries;
    }

    public int getPriority() {
        return priority;
    }

    public void notifySelected(int priority) {
        callback.call(priority);
    }
}
