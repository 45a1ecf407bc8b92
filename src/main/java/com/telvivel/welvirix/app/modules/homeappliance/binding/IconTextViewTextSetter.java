/*
 * Lets the overview fragment bind each status row's text stream to an IconTextView through the
 * binder.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewTextSetter implements Action1 {

    private final IconTextView textView;

    private IconTextViewTextSetter(final IconTextView inTextView) {
        textView = inTextView;
    }

    static Action1 create(final IconTextView inTextView) {
        return new IconTextViewTextSetter(inTextView);
    }

    @Override
    public void call(final Object text) {
        // A non-String value throws ClassCastException; null passes through to setText.
        textView.setText((String)text);
    }
}
