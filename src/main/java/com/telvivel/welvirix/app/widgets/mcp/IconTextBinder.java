package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

/**
 *
 * Sets the value of a 'string' source to an {@link IconTextView}
 */
final class IconTextBinder implements Action1 {
    private final IconTextView view;

    private IconTextBinder(IconTextView view) {
        this.view = view;
    }

    /**
     * Accepts any source; each value must be a String or null, or the cast fails.
     */
    static Action1 create(IconTextView view) {
        return new IconTextBinder(view);
    }

    @Override
    public void call(Object o) {
        view.setText((String) o);
    }
}
