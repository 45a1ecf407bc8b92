/*
 * Raw Rx callback that writes each value it receives as the text of a NavigationBarButton. The
 * private constructor leaves create as the only way to build one.
 */
package com.telvivel.welvirix.app.modal_views;

import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;

import rx.functions.Action1;

final class PrimaryButtonTextAction implements Action1 {
    private final NavigationBarButton button;

    private PrimaryButtonTextAction(final NavigationBarButton button) {
        this.button = button;
    }

    static Action1 create(final NavigationBarButton button) {
        return new PrimaryButtonTextAction(button);
    }


    @Override
    public void call(final Object o) {
        // The cast throws ClassCastException for a non-String item; a null item reaches setText
        // unchanged.
        button.setText((String) o);
    }
}
