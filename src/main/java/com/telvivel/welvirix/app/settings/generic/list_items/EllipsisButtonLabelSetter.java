/*
 * Receives label updates through an untyped Action1 callback, casts each one to String and sets it
 * as the EllipsisButton's text. The private constructor leaves create as the only entry point.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;

import rx.functions.Action1;

/**
 * Transfers text label string updates to EllipsisButton view.
 */
final class EllipsisButtonLabelSetter implements Action1 {
    private final EllipsisButton target;

    private EllipsisButtonLabelSetter(EllipsisButton target) {
        this.target = target;
    }

    static Action1 create(EllipsisButton target) {
        return new EllipsisButtonLabelSetter(target);
    }

    @Override
    public void call(Object newLabel) {
        // A non-String value fails this cast with ClassCastException. A null value passes the
        // cast.
        target.setText((String) newLabel);
    }
}
