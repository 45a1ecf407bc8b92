package com.telvivel.welvirix.app.modules.homeappliance.binding;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.d.c_2;

/**
 * Binder callback that sets the text of an IconTextView status row; the emitted value must be a
 * String.
 */
final class IconTextViewTextSetter implements c_2 {

    private final IconTextView textView;

    private IconTextViewTextSetter(final IconTextView inTextView) {
        textView = inTextView;
    }

    static c_2 create(final IconTextView inTextView) {
        return new IconTextViewTextSetter(inTextView);
    }

    @Override
    public void call(final Object text) {
        textView.setText((String)text);
    }
}
