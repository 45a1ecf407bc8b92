/*
 * Rx Action1 that casts each emitted value to String and sets it as the text of the given
 * TextButton. A value that is not a String fails the cast.
 */
package com.telvivel.welvirix.app.app_intro.activities;

import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import rx.functions.Action1;

final class RightButtonTextSetter implements Action1 {
    private final TextButton button;

    private RightButtonTextSetter(TextButton button) {
        this.button = button;
    }

    static Action1 create(TextButton button) {
        return new RightButtonTextSetter(button);
    }

    @Override
    public void call(Object object) {
        button.setText((String) object);
    }
}
