/*
 * Adapts an IconTextView's setText to a raw Action1 so that a string stream can be bound as its
 * subtext; each emission is cast to String, so a value of any other type throws
 * ClassCastException.
 */
package com.telvivel.welvirix.app.modal_views.qr_codes;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextSubTextSetter implements Action1 {
    private final IconTextView subTextView;

    private IconTextSubTextSetter(IconTextView subTextView) {
        this.subTextView = subTextView;
    }

    static Action1 ofSubText(IconTextView subTextView) {
        return new IconTextSubTextSetter(subTextView);
    }

    @Override
    public void call(Object object) {
        subTextView.setText((CharSequence) (String) object);
    }
}
