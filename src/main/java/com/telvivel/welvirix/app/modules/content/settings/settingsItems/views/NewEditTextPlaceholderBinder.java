/*
 * Sets each emitted String as a NewEditText's placeholder, so an observable hint text can drive
 * the input widget as an RxJava action.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.functions.Action1;

final class NewEditTextPlaceholderBinder implements Action1<String> {
    private final NewEditText editText;

    private NewEditTextPlaceholderBinder(final NewEditText editText) {
        this.editText = editText;
    }

    static Action1<String> create(final NewEditText editText) {
        return new NewEditTextPlaceholderBinder(editText);
    }

    @Override
    public void call(final String value) {
        // The newest emission replaces the earlier placeholder; the string is passed through
        // unchanged.
        editText.setPlaceholder(value);
    }
}
