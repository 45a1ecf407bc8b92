/*
 * Holds an Integer stream and a Boolean stream together so they can be passed as one value; both
 * fields are set only in the constructor.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import rx.Observable;

public class ObservablePair {
    private Observable<Integer> first;
    private Observable<Boolean> second;

    public ObservablePair(final Observable<Integer> first, final Observable<Boolean> second) {
        this.first = first;
        this.second = second;
    }

    public Observable<Integer> getFirst() {
        return first;
    }

    public Observable<Boolean> getSecond() {
        return second;
    }
}
