package com.telvivel.welvirix.app.settings.generic.list_items;

import android.widget.TextView;

import rx.functions.Action1;

/**
 * Transfers text string updates to TextView view.
 */
final class TextViewTextSetter implements Action1 {
    private final TextView target;

    private TextViewTextSetter(TextView target) {
        this.target = target;
    }

    static Action1 create(TextView target) {
        return new TextViewTextSetter(target);
    }

    /**
     * The value must be a String or null; any other type throws ClassCastException.
     */
    @Override
    public void call(Object newText) {
        target.setText((String) newText);
    }
}
