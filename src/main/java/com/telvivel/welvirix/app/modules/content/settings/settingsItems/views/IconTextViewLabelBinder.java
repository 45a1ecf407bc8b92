/*
 * Writes each emitted String into an IconTextView's text, so an observable label can be bound to
 * the widget as an RxJava action.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextViewLabelBinder implements Action1<String> {
    private final IconTextView iconTextView;

    private IconTextViewLabelBinder(final IconTextView iconTextView) {
        this.iconTextView = iconTextView;
    }

    static Action1<String> create(final IconTextView iconTextView) {
        return new IconTextViewLabelBinder(iconTextView);
    }

    @Override
    public void call(final String label) {
        // Each emission overwrites the previous text; the label string is passed to setText
        // unchanged.
        iconTextView.setText(label);
    }
}
