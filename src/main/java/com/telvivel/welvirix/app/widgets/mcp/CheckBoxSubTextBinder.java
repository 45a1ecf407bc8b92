/*
 * Rx action that sets each emitted value as the subtext of an IconCheckBox; create wraps the box.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.widgets.IconCheckBox;

import rx.functions.Action1;

final class CheckBoxSubTextBinder implements Action1 {

    private final IconCheckBox checkBox;

    private CheckBoxSubTextBinder(final IconCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    static Action1 create(final IconCheckBox checkBox) {
        return new CheckBoxSubTextBinder(checkBox);
    }

    @Override
    public void call(final Object subText) {
        // Null passes the cast and is forwarded, which is what CheckBoxSelectorItemPresenter emits
        // to clear the subtext.
        checkBox.setSubText((String) subText);
    }
}
