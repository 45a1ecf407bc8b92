/*
 * Passes each emitted Boolean to a NewEditText's setValid, so an observable validation result can
 * drive the field's valid state.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.functions.Action1;

final class NewEditTextValidBinder implements Action1<Boolean> {
    private final NewEditText editText;

    private NewEditTextValidBinder(final NewEditText editText) {
        this.editText = editText;
    }

    static Action1<Boolean> create(final NewEditText editText) {
        return new NewEditTextValidBinder(editText);
    }

    @Override
    public void call(final Boolean val) {
        // Every emission is forwarded, including repeated equal values; no filtering of duplicates
        // happens here.
        editText.setValid(val);
    }
}
