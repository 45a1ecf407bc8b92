/*
 * Turns an untyped Action1 stream into calls to PasswordChangeView.setEnabled, casting each
 * emitted value to Boolean. Instances come only from the static create factory.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import com.telvivel.welvirix.app.widgets.PasswordChangeView;

import rx.functions.Action1;

/**
 * Transfers boolean updates to PasswordChangeView.setEnabled()
 */
final class PasswordChangeViewEnabledSetter implements Action1 {
    private final PasswordChangeView target;

    private PasswordChangeViewEnabledSetter(PasswordChangeView target) {
        this.target = target;
    }

    static Action1 create(PasswordChangeView target) {
        return new PasswordChangeViewEnabledSetter(target);
    }

    @Override
    public void call(Object newEnabled) {
        // An emission that is not a Boolean throws ClassCastException at this cast.
        target.setEnabled((Boolean) newEnabled);
    }
}
