/*
 * Sets the image on one playlist control button from each value a stream emits. create builds the
 * action for a given button, and call casts each value to a Drawable.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.controls;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.buttons.PlaylistControlButton;

import rx.functions.Action1;

final class ActivationButtonImageAction implements Action1 {

    private final PlaylistControlButton button;

    private ActivationButtonImageAction(PlaylistControlButton button) {
        this.button = button;
    }

    static Action1 create(PlaylistControlButton button) {
        return new ActivationButtonImageAction(button);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        button.setImage((Drawable) o);
    }
}
