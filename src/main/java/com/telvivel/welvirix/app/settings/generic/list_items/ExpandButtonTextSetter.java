/*
 * Sets the text of an ExpandButton from each value delivered to the untyped Action1 callback,
 * after casting it to String. Only create builds instances.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import rx.functions.Action1;

/**
 * Transfers text string updates to ExpandButton view.
 */
final class ExpandButtonTextSetter implements Action1 {
    private final ExpandButton target;

    private ExpandButtonTextSetter(ExpandButton target) {
        this.target = target;
    }

    static Action1 create(ExpandButton target) {
        return new ExpandButtonTextSetter(target);
    }

    @Override
    public void call(Object newText) {
        // Values that are not Strings throw ClassCastException here.
        target.setText((String) newText);
    }
}
