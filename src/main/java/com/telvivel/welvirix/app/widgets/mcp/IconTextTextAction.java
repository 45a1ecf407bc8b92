package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.d.c_2;

/**
 * Adapter that writes emitted values into the view's text; any value that is not a String throws
 * ClassCastException.
 */
final class IconTextTextAction implements c_2 {

    private final IconTextView view;

    private IconTextTextAction(IconTextView view) {
        this.view = view;
    }

    static c_2 of(IconTextView view) {
        return new IconTextTextAction(view);
    }

    @Override
    public void call(Object value) {
        view.setText((String) value);
    }
}
