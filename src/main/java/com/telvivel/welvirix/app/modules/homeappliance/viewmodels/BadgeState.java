package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import rx.Observable;

/**
 * The count badge of a tab or filter item: the number it shows and whether it is shown at all.
 */
public class BadgeState {

    private final Observable<Integer> count;
    private final Observable<Boolean> countVisible;

    public BadgeState(Observable<Integer> count, Observable<Boolean> countVisible) {
        this.count = count;
        this.countVisible = countVisible;
    }

    public Observable<Integer> getCount() {
        return count;
    }

    public Observable<Boolean> getCountVisible() {
        return countVisible;
    }
}
