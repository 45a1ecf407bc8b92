/*
 * Immutable holder tying a program key to a command plus count and enabled streams for a list row.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import reactive.bindings.command.Command;

import rx.Observable;

public class ProgramListItem {
    private final String key;
    private final Command source;
    private final Observable<Integer> count;
    private final Observable<Boolean> enabled;

    public ProgramListItem(final String key, final Command source,
                           Observable<Integer> count, Observable<Boolean> enabled) {
        this.key = key;
        this.source = source;
        this.count = count;
        this.enabled = enabled;
    }

    public ProgramListItem(final String key, final Command source) {
        // Short form: the count is a single 0 and the item is reported disabled.
        this(key, source, Observable.just(0), Observable.just(false));
    }

    public String getKey() {
        return key;
    }

    public Command getSource() {
        return source;
    }

    public Observable<Integer> getCount() {
        return count;
    }

    public Observable<Boolean> getEnabled() {
        return enabled;
    }
}
