/*
 * Puts each emitted String onto a TextButton's label through setText, so an observable caption can
 * drive the button.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import rx.functions.Action1;

final class TextButtonTextBinder implements Action1<String> {
    private final TextButton textButton;

    private TextButtonTextBinder(final TextButton textButton) {
        this.textButton = textButton;
    }

    /**
     * Static factory behind a private constructor; each call creates a new binder bound to that
     * button.
     */
    static Action1<String> create(final TextButton textButton) {
        return new TextButtonTextBinder(textButton);
    }

    @Override
    public void call(final String label) {
        textButton.setText(label);
    }
}
