/*
 * Adapts an IconTextView's setText to a raw Action1 so that a string stream can be bound as its
 * hint; each emission is cast to String, so a value of any other type throws ClassCastException.
 */
package com.telvivel.welvirix.app.modal_views.qr_codes;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextHintSetter implements Action1 {
    private final IconTextView hintView;

    private IconTextHintSetter(IconTextView hintView) {
        this.hintView = hintView;
    }

    static Action1 ofHint(IconTextView hintView) {
        return new IconTextHintSetter(hintView);
    }

    @Override
    public void call(Object object) {
        hintView.setText((CharSequence) (String) object);
    }
}
