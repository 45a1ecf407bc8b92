/*
 * Raw Rx callback that writes each value it receives as the text of a NavigationBarButton. It
 * behaves the same as PrimaryButtonTextAction and is built only through create.
 */
package com.telvivel.welvirix.app.modal_views;

import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;

import rx.functions.Action1;

final class SecondaryButtonTextAction implements Action1 {
    private final NavigationBarButton button;

    private SecondaryButtonTextAction(final NavigationBarButton button) {
        this.button = button;
    }

    static Action1 create(final NavigationBarButton button) {
        return new SecondaryButtonTextAction(button);
    }


    @Override
    public void call(final Object o) {
        // The cast throws ClassCastException for a non-String item; a null item reaches setText
        // unchanged.
        button.setText((String) o);
    }
}
