/*
 * Adapts a TextView into an Rx action that sets each emitted String as its text, as
 * SettingProgressButtonItem does for its value label.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewSetter implements Action1 {

    private final TextView textView;

    private TextViewSetter(final TextView textView) {
        this.textView = textView;
    }

    static Action1 create(final TextView textView) {
        return new TextViewSetter(textView);
    }

    @Override
    public void call(final Object o) {
        // Only String or null emissions pass the cast, and others throw ClassCastException.
        textView.setText((String) o);
    }
}
