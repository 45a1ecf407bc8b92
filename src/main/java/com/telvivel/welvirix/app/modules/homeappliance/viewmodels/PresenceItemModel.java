/*
 * An immutable holder that pairs a key and a presence state source with a count stream and a flag
 * stream. The getters only return what the constructor stored.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import app.presence.PresenceStateSource;

import rx.Observable;

public class PresenceItemModel {

    private final String                            key;
    private final PresenceStateSource               stateSource;
    private final Observable<Integer>               countObservable;
    private final Observable<Boolean>               flagObservable;

    /**
     * No argument is checked for null, so a null stream passed here is returned as is by the
     * getters.
     */
    public PresenceItemModel(final String key, final PresenceStateSource stateSource, final Observable<Integer> countObservable,
                             final Observable<Boolean> flagObservable) {
        this.key = key;
        this.stateSource = stateSource;
        this.countObservable = countObservable;
        this.flagObservable = flagObservable;
    }

    /**
     * For items without a count or flag, this supplies constant streams that emit 0 and false
     * once.
     */
    public PresenceItemModel(final String key, final PresenceStateSource stateSource) {
        this(key, stateSource, Observable.just(0), Observable.just(false));
    }

    public Observable<Integer> getCountObservable() {
        return countObservable;
    }

    public Observable<Boolean> getFlagObservable() {
        return flagObservable;
    }

    public PresenceStateSource getStateSource() {
        return stateSource;
    }

    public String getKey() {
        return key;
    }
}
