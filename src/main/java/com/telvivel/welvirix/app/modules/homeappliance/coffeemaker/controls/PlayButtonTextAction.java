/*
 * Sets the text on a playlist control button from each value a stream emits. call casts each value
 * to a String, and CoffeePlaylistView binds this to the play button.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.controls;

import com.telvivel.welvirix.app.widgets.buttons.PlaylistControlButton;

import rx.functions.Action1;

final class PlayButtonTextAction implements Action1 {

    private final PlaylistControlButton button;

    private PlayButtonTextAction(PlaylistControlButton button) {
        this.button = button;
    }

    static Action1 create(PlaylistControlButton button) {
        return new PlayButtonTextAction(button);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        button.setText((String) o);
    }
}
