/*
 * Sets the text on one playlist control button from each value a stream emits. create builds the
 * action for a given button, and call casts each value to a String before setting it.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.controls;

import com.telvivel.welvirix.app.widgets.buttons.PlaylistControlButton;

import rx.functions.Action1;

final class ActivationButtonTextAction implements Action1 {

    private final PlaylistControlButton button;

    private ActivationButtonTextAction(PlaylistControlButton button) {
        this.button = button;
    }

    static Action1 create(PlaylistControlButton button) {
        return new ActivationButtonTextAction(button);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        button.setText((String) o);
    }
}
