package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import rx.functions.Action1;

/**
 * Rx action that sets a TextButton's label. Only String values are accepted; any other type throws
 * a ClassCastException.
 */
final class ButtonTextBinding implements Action1<Object> {

    private final TextButton button;

    private ButtonTextBinding(TextButton button) {
        this.button = button;
    }

    /**
     * Creates a {@code ButtonTextBinding} for the given {@link TextButton}.
     *
     * @param button A {@link TextButton} to which the label will be set.
     * @return An {@code Action1<Object>} that wraps the given {@link TextButton}.
     */
    static Action1<Object> create(TextButton button) {
        return new ButtonTextBinding(button);
    }

    @Override
    public void call(Object text) {
        // Casts to String, so a CharSequence that is not a String throws here.
        button.setText((String) text);
    }
}
