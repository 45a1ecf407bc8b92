/*
 * Rx action that casts each emitted value to String and sets it as the wrapped IconTextView's
 * text; the private constructor leaves create as the only factory.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewTextSetter implements Action1 {
    private final IconTextView iconTextView;

    private IconTextViewTextSetter(IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    static Action1 create(IconTextView iconTextView) {
        return new IconTextViewTextSetter(iconTextView);
    }

    @Override
    public void call(Object text) {
        iconTextView.setText((String) text);
    }
}
