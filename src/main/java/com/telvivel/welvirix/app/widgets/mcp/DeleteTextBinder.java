/*
 * Writes each emitted value, cast to String, as the text of one IconTextView. It is used for the
 * delete label.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class DeleteTextBinder implements Action1 {
    private final IconTextView view;

    private DeleteTextBinder(IconTextView view) {
        this.view = view;
    }

    static Action1 create(IconTextView textView) {
        return new DeleteTextBinder(textView);
    }

    @Override
    public void call(Object text) {
        view.setText((String) text);
    }
}
