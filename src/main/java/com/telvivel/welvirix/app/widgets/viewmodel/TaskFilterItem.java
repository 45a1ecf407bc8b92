/*
 * Holds one filter entry: a fixed name key, Observable streams for its label, visibility and
 * enabled flag, and a BadgeState. Each constructor takes more arguments than the one before it,
 * and any value not passed falls back to a constant: visible and enabled emit true, and the badge
 * state is built from a count of 0 and a false flag. The listener is the only mutable field and
 * stays null until setListener is called.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BadgeState;

import rx.Observable;

public class TaskFilterItem {
    /**
     * TaskOverviewImpl sets this name to FILTER_ALL or to an entry of WEEKDAY_KEYS, the same
     * strings it compares against the selected filter.
     */
    private final String name;
    private final Observable<String> label;
    private final Observable<Boolean> visible;
    private final Observable<Boolean> enabled;
    private final BadgeState state;

    /**
     * Not set by any constructor, so getListener returns null until a caller assigns it.
     */
    private rx.functions.Func0 listener;

    public TaskFilterItem(String name, String label) {
        this.name = name;
        this.label = Observable.just(label);
        this.visible = Observable.just(true);
        this.enabled = Observable.just(true);
        this.state = new BadgeState(Observable.just(0), Observable.just(false));
    }

    /**
     * The caller's label stream is stored as given, so the label can change over time instead of
     * being a single fixed value.
     */
    public TaskFilterItem(String name, Observable<String> labelObservable) {
        this.name = name;
        this.label = labelObservable;
        this.visible = Observable.just(true);
        this.enabled = Observable.just(true);
        this.state = new BadgeState(Observable.just(0), Observable.just(false));
    }

    public TaskFilterItem(String name, String label, Observable<Boolean> visible) {
        this.name = name;
        this.label = Observable.just(label);
        this.visible = visible;
        this.enabled = Observable.just(true);
        this.state = new BadgeState(Observable.just(0), Observable.just(false));
    }

    public TaskFilterItem(String name, String label, Observable<Boolean> visible, Observable<Boolean> enabled) {
        this.name = name;
        this.label = Observable.just(label);
        this.visible = visible;
        this.enabled = enabled;
        this.state = new BadgeState(Observable.just(0), Observable.just(false));
    }

    /**
     * This is the only constructor that accepts a caller-supplied BadgeState; all the others build
     * the same zero-count, false-flag default.
     */
    public TaskFilterItem(String name, String label, Observable<Boolean> visible, Observable<Boolean> enabled, BadgeState state) {
        this.name = name;
        this.label = Observable.just(label);
        this.visible = visible;
        this.enabled = enabled;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public Observable<String> getLabel() {
        return label;
    }

    public Observable<Boolean> getVisible() {
        return visible;
    }

    public BadgeState getState() {
        return state;
    }

    public rx.functions.Func0 getListener() {
        return listener;
    }

    public void setListener(rx.functions.Func0 listener) {
        this.listener = listener;
    }

    public Observable<Boolean> getEnabled() {
        return enabled;
    }
}
