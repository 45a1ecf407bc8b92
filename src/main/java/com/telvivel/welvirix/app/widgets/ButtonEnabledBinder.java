/*
 * Adapts a TextButton into an Action1<Boolean>: each value passed to call goes straight to
 * setEnabled. HobAlertDialog uses it so the last button follows the zone selection.
 */
package com.telvivel.welvirix.app.widgets;

import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import rx.functions.Action1;

final class ButtonEnabledBinder implements Action1<Boolean>{
    private final TextButton button;

    private ButtonEnabledBinder(TextButton button) {
        this.button = button;
    }

    static Action1<Boolean> of(TextButton button){
        return new ButtonEnabledBinder(button);
    }

    @Override
    public void call(Boolean enabled) {
        button.setEnabled(enabled);
    }
}
