package com.telvivel.welvirix.app.widgets.viewmodel;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BadgeState;

import rx.Observable;

/**
 * Entry of the task filter bar. The name is the filter key (FILTER_ALL or a weekday key) and the
 * label is the displayed text.
 */
public class TaskFilterItem {
    private final String name;
    private final Observable<String> label;
    private final Observable<Boolean> visible;
    private final Observable<Boolean> enabled;
    private final BadgeState state;

    /**
     * Set after construction and null until then, so callers must check before use.
     */
    private rx.d.n listener;

    /**
     * Every constructor without a BadgeState gets a badge with count 0 that is not shown. Visible
     * and enabled default to always true.
     */
    public TaskFilterItem(String name, String label) {
        this.name = name;
        this.label = Observable.a(label);
        this.visible = Observable.a(true);
        this.enabled = Observable.a(true);
        this.state = new BadgeState(Observable.a(0), Observable.a(false));
    }

    public TaskFilterItem(String name, Observable<String> labelObservable) {
        this.name = name;
        this.label = labelObservable;
        this.visible = Observable.a(true);
        this.enabled = Observable.a(true);
        this.state = new BadgeState(Observable.a(0), Observable.a(false));
    }

    public TaskFilterItem(String name, String label, Observable<Boolean> visible) {
        this.name = name;
        this.label = Observable.a(label);
        this.visible = visible;
        this.enabled = Observable.a(true);
        this.state = new BadgeState(Observable.a(0), Observable.a(false));
    }

    public TaskFilterItem(String name, String label, Observable<Boolean> visible, Observable<Boolean> enabled) {
        this.name = name;
        this.label = Observable.a(label);
        this.visible = visible;
        this.enabled = enabled;
        this.state = new BadgeState(Observable.a(0), Observable.a(false));
    }

    public TaskFilterItem(String name, String label, Observable<Boolean> visible, Observable<Boolean> enabled, BadgeState state) {
        this.name = name;
        this.label = Observable.a(label);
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

    public rx.d.n getListener() {
        return listener;
    }

    public void setListener(rx.d.n listener) {
        this.listener = listener;
    }

    public Observable<Boolean> getEnabled() {
        return enabled;
    }
}
