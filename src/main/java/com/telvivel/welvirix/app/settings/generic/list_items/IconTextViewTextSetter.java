/*
 * Copies each text value from an untyped Action1 callback into an IconTextView. Creation goes only
 * through create.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

/**
 * Transfers text string updates to IconTextView view.
 */
final class IconTextViewTextSetter implements Action1 {
    private final IconTextView target;

    private IconTextViewTextSetter(IconTextView target) {
        this.target = target;
    }

    static Action1 create(IconTextView target) {
        return new IconTextViewTextSetter(target);
    }

    @Override
    public void call(Object newText) {
        // The String cast checks the runtime type. The CharSequence cast then selects the setText
        // overload that takes a CharSequence.
        target.setText((CharSequence) (String) newText);
    }
}
