/*
 * Wraps a selection control as a raw Action1 so it can be passed to the binder for the
 * disabled-keys stream. Each emitted value is cast to a list of strings and handed to
 * setDisabledKeys, so a value of any other type fails with a ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.easy_start.EasyStartSelectionControl;

import java.util.List;

import rx.functions.Action1;

final class SetDisabledKeysAction implements Action1 {

    private final EasyStartSelectionControl selectionButtons;

    private SetDisabledKeysAction(EasyStartSelectionControl selectionButtons) {
        this.selectionButtons = selectionButtons;
    }

    static Action1 create(EasyStartSelectionControl selectionControl) {
        return new SetDisabledKeysAction(selectionControl);
    }

    @Override
    public void call(Object keys) {
        selectionButtons.setDisabledKeys((List<String>) keys);
    }
}
