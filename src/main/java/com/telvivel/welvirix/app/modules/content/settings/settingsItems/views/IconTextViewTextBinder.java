/*
 * Forwards each emitted String to an IconTextView's setText, making the widget's text follow an
 * observable string stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewTextBinder implements Action1<String> {
    private final IconTextView iconTextView;

    private IconTextViewTextBinder(final IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    /**
     * Static factory over a private constructor; every call wraps the given view in a new binder.
     */
    static Action1<String> create(final IconTextView iconTextView) {
        return new IconTextViewTextBinder(iconTextView);
    }

    @Override
    public void call(final String value) {
        iconTextView.setText(value);
    }
}
