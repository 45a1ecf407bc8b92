package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

/**
 *
 * Sets the value of a 'string' source to an {@link IconTextView}
 */
final class SubtitleTextBinder implements Action1 {
    private final IconTextView view;

    private SubtitleTextBinder(IconTextView view) {
        this.view = view;
    }

    /**
     * Sets a subtitle; each value must be a String or null.
     */
    static Action1 create(IconTextView view) {
        return new SubtitleTextBinder(view);
    }

    @Override
    public void call(Object o) {
        view.setText((String) o);
    }
}
