/*
 * Adapts an EllipsisButton into an Rx Action1 that applies each received Integer as its
 * visibility. A null fails unboxing with a NullPointerException, and a non-Integer throws
 * ClassCastException.
 */
package com.telvivel.welvirix.app.password_recovery;

import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;

import rx.functions.Action1;

final class ButtonVisibilityAction implements Action1 {
    private final EllipsisButton button;

    private ButtonVisibilityAction(EllipsisButton button) {
        this.button = button;
    }

    static Action1 create(EllipsisButton button) {
        return new ButtonVisibilityAction(button);
    }

    @Override
    public void call(Object o) {
        button.setVisibility((Integer) o);
    }
}
