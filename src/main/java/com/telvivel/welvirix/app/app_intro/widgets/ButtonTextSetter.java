/*
 * Rx Action1 that casts each emitted value to String and sets it as the RoundButton's text. A
 * value that is not a String fails the cast.
 */
package com.telvivel.welvirix.app.app_intro.widgets;

import com.telvivel.welvirix.app.widgets.buttons.RoundButton;

import rx.functions.Action1;

final class ButtonTextSetter implements Action1 {
    private final RoundButton button;

    private ButtonTextSetter(RoundButton button) {
        this.button = button;
    }

    static Action1 create(RoundButton button) {
        return new ButtonTextSetter(button);
    }

    @Override
    public void call(Object object) {
        button.setText((String) object);
    }
}
