/*
 * Adapts a TextView into an Action1 so each emitted string replaces its text. NavigationMenu binds
 * the header subtitle through it and delivers values on the main thread.
 */
package com.telvivel.welvirix.app.widgets.navigation_menu;

import android.widget.TextView;

import rx.functions.Action1;

final class HeaderTextBinder implements Action1<String> {
    private final TextView textView;

    private HeaderTextBinder(final TextView textView) {
        this.textView = textView;
    }

    static Action1<String> create(final TextView textView) {
        return new HeaderTextBinder(textView);
    }

    @Override
    public void call(final String title) {
        textView.setText(title);
    }
}
