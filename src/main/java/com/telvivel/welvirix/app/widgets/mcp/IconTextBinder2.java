/*
 * Rx callback that sets each emitted String as the text of one IconTextView; CleaningRobotMapItem
 * binds it to getTitle4.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

/**
 * Binds observable String to IconTextView widget
 */
final class IconTextBinder2 implements Action1 {
    private final IconTextView iconTextView;

    private IconTextBinder2(IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    static Action1 bindTo(IconTextView iconTextView) {
        return new IconTextBinder2(iconTextView);
    }

    @Override
    public void call(Object text) {
        // A null value passes through the cast, and a non-String value throws ClassCastException.
        iconTextView.setText((String)text);
    }
}
