/*
 * Writes each emitted String into a TextView; SettingsRegionItemView uses it to show the overview
 * description on tablets.
 */
package com.telvivel.welvirix.app.modules.content.settings.views;

import android.widget.TextView;

import rx.functions.Action1;

final class TextViewLabelBinder implements Action1<String> {
    private final TextView textView;

    private TextViewLabelBinder(final TextView textView) {
        this.textView = textView;
    }

    static Action1<String> create(final TextView textView) {
        return new TextViewLabelBinder(textView);
    }

    @Override
    public void call(final String description) {
        // Every emission replaces the earlier text; the string is passed to setText unchanged.
        textView.setText(description);
    }
}
