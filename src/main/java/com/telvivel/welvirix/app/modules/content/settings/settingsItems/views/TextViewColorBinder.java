/*
 * Sets each emitted Integer as a TextView's text colour, binding an observable colour value to a
 * standard Android text view.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewColorBinder implements Action1<Integer> {
    private final TextView textView;

    private TextViewColorBinder(final TextView textView) {
        this.textView = textView;
    }

    static Action1<Integer> create(final TextView textView) {
        return new TextViewColorBinder(textView);
    }

    @Override
    public void call(final Integer value) {
        // The Integer is unboxed to call TextView.setTextColor(int), so a null emission throws a
        // NullPointerException.
        textView.setTextColor(value);
    }
}
