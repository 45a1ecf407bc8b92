/*
 * Adapts a NewEditText into an Rx action that applies each emitted String as the field's
 * placeholder.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.functions.Action1;

final class PlaceholderSetter implements Action1 {

    private final NewEditText editText;

    private PlaceholderSetter(final NewEditText editText) {
        this.editText = editText;
    }

    static Action1 create(final NewEditText editText) {
        return new PlaceholderSetter(editText);
    }

    @Override
    public void call(final Object o) {
        // Only String or null emissions pass the cast, and anything else throws
        // ClassCastException.
        editText.setPlaceholder((String) o);
    }
}
