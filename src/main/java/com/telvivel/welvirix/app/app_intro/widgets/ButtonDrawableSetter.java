/*
 * Rx Action1 that casts each emitted value to Drawable and sets it on the given RoundButton. A
 * value of any other type fails the cast.
 */
package com.telvivel.welvirix.app.app_intro.widgets;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.buttons.RoundButton;

import rx.functions.Action1;

final class ButtonDrawableSetter implements Action1 {
    private final RoundButton button;

    private ButtonDrawableSetter(RoundButton button) {
        this.button = button;
    }

    static Action1 create(RoundButton button) {
        return new ButtonDrawableSetter(button);
    }

    @Override
    public void call(Object object) {
        button.setDrawable((Drawable) object);
    }
}
