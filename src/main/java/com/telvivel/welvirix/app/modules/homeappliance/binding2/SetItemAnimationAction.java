/*
 * Wraps a selection control as a raw Action1 for the item-animation stream. Each emitted value is
 * cast to Boolean and passed to setItemAnimationEnabled, and a null emission would fail when it is
 * unboxed. The stream in EasyStartControl maps null steps to false first.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import com.telvivel.welvirix.app.widgets.easy_start.EasyStartSelectionControl;

import rx.functions.Action1;

final class SetItemAnimationAction implements Action1 {

    private final EasyStartSelectionControl selectionButtons;

    private SetItemAnimationAction(EasyStartSelectionControl selectionButtons) {
        this.selectionButtons = selectionButtons;
    }

    static Action1 create(EasyStartSelectionControl selectionControl) {
        return new SetItemAnimationAction(selectionControl);
    }

    @Override
    public void call(Object enabled) {
        selectionButtons.setItemAnimationEnabled((Boolean) enabled);
    }
}
