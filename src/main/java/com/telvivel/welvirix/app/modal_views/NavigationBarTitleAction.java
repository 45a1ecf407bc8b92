/*
 * Raw Rx callback that writes each value it receives into a NavigationBar's title. The private
 * constructor leaves create as the only way to build one.
 */
package com.telvivel.welvirix.app.modal_views;

import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;

import rx.functions.Action1;

final class NavigationBarTitleAction implements Action1 {
    private final NavigationBar bar;

    private NavigationBarTitleAction(final NavigationBar bar) {
        this.bar = bar;
    }

    static Action1 create(final NavigationBar bar) {
        return new NavigationBarTitleAction(bar);
    }


    @Override
    public void call(final Object o) {
        // The cast throws ClassCastException for a non-String item; a null item passes through
        // unchanged to setTitle.
        bar.setTitle((String) o);
    }
}
