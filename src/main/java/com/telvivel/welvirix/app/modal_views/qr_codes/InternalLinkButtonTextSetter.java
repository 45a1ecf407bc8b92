/*
 * Adapts an InternalLinkButton's setText to a raw Action1 so that a string stream sets the button
 * label; each emission is cast to String, so a value of any other type throws ClassCastException.
 */
package com.telvivel.welvirix.app.modal_views.qr_codes;

import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;

import rx.functions.Action1;

final class InternalLinkButtonTextSetter implements Action1 {
    private final InternalLinkButton button;

    private InternalLinkButtonTextSetter(InternalLinkButton button) {
        this.button = button;
    }

    static Action1 ofButton(InternalLinkButton button) {
        return new InternalLinkButtonTextSetter(button);
    }

    @Override
    public void call(Object object) {
        button.setText((String) object);
    }
}
