/*
 * Adapts a NavigationBar to an Action1 that sets each emitted value as the bar's title.
 */
package com.telvivel.welvirix.app.qrscanner;

import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;

import rx.functions.Action1;

final class TitleAction implements Action1 {
    private final NavigationBar navigationBar;

    private TitleAction(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    static Action1 create(NavigationBar navigationBar) {
        return new TitleAction(navigationBar);
    }

    @Override public void call(Object value) {
        // A value that is not a String or null fails the cast with ClassCastException.
        navigationBar.setTitle((String) value);
    }
}
