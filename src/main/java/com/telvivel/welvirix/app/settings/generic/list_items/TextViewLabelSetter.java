package com.telvivel.welvirix.app.settings.generic.list_items;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Transfers text label string updates to TextView view.
 */
final class TextViewLabelSetter implements Action1 {
    private final TextView target;

    private TextViewLabelSetter(TextView target) {
        this.target = target;
    }

    static Action1 create(TextView target) {
        return new TextViewLabelSetter(target);
    }

    /**
     * The value must be a String or null; any other type throws ClassCastException.
     */
    @Override
    public void call(Object newLabel) {
        target.setText((String) newLabel);
    }
}
