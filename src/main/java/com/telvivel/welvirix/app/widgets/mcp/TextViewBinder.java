package com.telvivel.welvirix.app.widgets.mcp;

import android.widget.TextView;

import rx.functions.Action1;

/**
 *
 * Sets the value of a 'string' source to an {@link TextView}
 */
final class TextViewBinder implements Action1 {
    private final TextView view;

    private TextViewBinder(TextView view) {
        this.view = view;
    }

    /**
     * Each value from the bound source must be a String or null.
     */
    static Action1 create(TextView view) {
        return new TextViewBinder(view);
    }

    @Override
    public void call(Object o) {
        view.setText((String) o);
    }
}
