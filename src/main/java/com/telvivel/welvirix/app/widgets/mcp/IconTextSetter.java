/*
 * Wraps an IconTextView as an RxJava Action1 so each emitted String replaces the view's text; the
 * private constructor leaves create as the only way in.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextSetter implements Action1<String> {
    private final IconTextView iconTextView;

    private IconTextSetter(IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    static Action1<String> create(IconTextView iconTextView) {
        return new IconTextSetter(iconTextView);
    }

    @Override
    public void call(String s) {
        iconTextView.setText(s);
    }
}
