/*
 * Adapts a TextView into an Action1 so each emitted string becomes its text. NavigationMenuItem
 * binds each row's title stream to its label through it.
 */
package com.telvivel.welvirix.app.widgets.navigation_menu;

import android.widget.TextView;

import rx.functions.Action1;

final class ItemTextBinder implements Action1<String> {
    private final TextView textView;

    private ItemTextBinder(final TextView textView) {
        this.textView = textView;
    }

    static Action1<String> create(final TextView textView) {
        return new ItemTextBinder(textView);
    }

    @Override
    public void call(final String title) {
        textView.setText(title);
    }
}
