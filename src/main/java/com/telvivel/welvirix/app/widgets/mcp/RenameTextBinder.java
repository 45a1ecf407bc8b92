/*
 * Writes each emitted value, cast to String, as the text of one IconTextView. It is used for the
 * rename label.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class RenameTextBinder implements Action1 {
    private final IconTextView view;

    private RenameTextBinder(IconTextView view) {
        this.view = view;
    }

    static Action1 create(IconTextView textView) {
        return new RenameTextBinder(textView);
    }

    @Override
    public void call(Object text) {
        view.setText((String) text);
    }
}
