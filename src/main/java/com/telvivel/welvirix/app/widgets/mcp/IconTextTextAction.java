/*
 * Rx callback that writes each emitted value as the text of an IconTextView; IconTextItemView
 * binds it to the current value title.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextTextAction implements Action1 {

    private final IconTextView view;

    private IconTextTextAction(IconTextView view) {
        this.view = view;
    }

    static Action1 of(IconTextView view) {
        return new IconTextTextAction(view);
    }

    @Override
    public void call(Object value) {
        // Values must be Strings; null passes the cast and goes straight to setText.
        view.setText((String) value);
    }
}
