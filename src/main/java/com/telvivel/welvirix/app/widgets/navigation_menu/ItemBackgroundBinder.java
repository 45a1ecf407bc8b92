/*
 * Adapts a View into an Action1 that applies each emitted integer as the view's background colour.
 * NavigationMenuItem binds its indicator strip through it on the main thread.
 */
package com.telvivel.welvirix.app.widgets.navigation_menu;

import android.view.View;

import rx.functions.Action1;

final class ItemBackgroundBinder implements Action1<Integer> {
    private final View view;

    private ItemBackgroundBinder(final View view) {
        this.view = view;
    }

    static Action1<Integer> create(final View iconContainerView) {
        return new ItemBackgroundBinder(iconContainerView);
    }

    @Override
    public void call(final Integer color) {
        view.setBackgroundColor(color);
    }
}
