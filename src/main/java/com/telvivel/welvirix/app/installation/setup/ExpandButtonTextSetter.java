/*
 * Adapts an expand button to an Rx Action1, so each string delivered to call becomes the button's
 * text.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import rx.functions.Action1;

/**
 * Sets each received text on the given expand button.
 */
final class ExpandButtonTextSetter implements Action1<String> {

    private final ExpandButton button;

    private ExpandButtonTextSetter(final ExpandButton button) {
        this.button = button;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    static Action1<String> create(final ExpandButton button) {
        return new ExpandButtonTextSetter(button);
    }

    @Override
    public void call(String s) {
        button.setText(s);
    }

}
