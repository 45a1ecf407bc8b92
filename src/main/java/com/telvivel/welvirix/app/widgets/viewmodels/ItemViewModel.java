/*
 * Contract for a simple list item: icon, title, description and enabled flag arrive as Rx streams;
 * the click action is a PresenceStateSource.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import android.graphics.drawable.Drawable;

import app.presence.PresenceStateSource;

import rx.Observable;

public interface ItemViewModel {
    Observable<Drawable> getIcon();

    PresenceStateSource getCommand();

    Observable<String> getDescription();

    Observable<String> getTitle();

    Observable<Boolean> isEnabled();
}
