/*
 * Pushes each emitted Integer into an IconTextView as its text colour, so an observable colour
 * stream can drive the widget directly.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewColorBinder implements Action1<Integer> {
    private final IconTextView iconTextView;

    private IconTextViewColorBinder(final IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    /**
     * Static factory keeps the constructor private; each call returns a new binder bound to the
     * given view.
     */
    static Action1<Integer> create(final IconTextView iconTextView) {
        return new IconTextViewColorBinder(iconTextView);
    }

    @Override
    public void call(final Integer value) {
        iconTextView.setTextColor(value);
    }
}
