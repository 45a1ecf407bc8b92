/*
 * Fixed implementation of ItemViewModel that stores its five constructor arguments and returns
 * each unchanged from the matching getter, without combining or subscribing to any stream.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import android.graphics.drawable.Drawable;

import app.presence.PresenceStateSource;

import rx.Observable;

public class SimpleItemViewModel implements ItemViewModel {

    private final Observable<Drawable> icon;
    private final Observable<String> title;
    private final Observable<String> description;
    private Observable<Boolean> enabledState;
    private final PresenceStateSource command;

    /**
     * No argument is checked, so a null passed here comes back as null from its getter.
     */
    public SimpleItemViewModel(Observable<Drawable> icon, Observable<String> title, Observable<String> description, Observable<Boolean> enabledState, PresenceStateSource command) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.enabledState = enabledState;
        this.command = command;
    }

    @Override
    public Observable<Drawable> getIcon() {
        return this.icon;
    }

    @Override
    public PresenceStateSource getCommand() {
        return this.command;
    }

    @Override
    public Observable<String> getDescription() {
        return this.description;
    }

    @Override
    public Observable<String> getTitle() {
        return this.title;
    }

    @Override
    public Observable<Boolean> isEnabled() {
        return this.enabledState;
    }
}
