/*
 * Forwards each emitted Boolean to a NewEditText's setValid, binding an observable validity flag
 * to the input widget as an RxJava subscriber.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.functions.Action1;

final class NewEditTextValidityBinder implements Action1<Boolean> {
    private final NewEditText editText;

    private NewEditTextValidityBinder(final NewEditText editText) {
        this.editText = editText;
    }

    /**
     * Each call returns a new binder holding the given edit text for its whole lifetime.
     */
    static Action1<Boolean> create(final NewEditText editText) {
        return new NewEditTextValidityBinder(editText);
    }

    @Override
    public void call(final Boolean value) {
        editText.setValid(value);
    }
}
