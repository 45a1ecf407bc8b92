/*
 * Rx callback that writes each emitted value into an IconTextView, so a text observable can be
 * subscribed straight to the view through create.
 */
package com.telvivel.welvirix.app.control_dialogs;

import com.telvivel.welvirix.app.widgets.IconTextView;

import rx.functions.Action1;

final class IconTextSetter implements Action1
{

    private final IconTextView textView;

    private IconTextSetter(IconTextView textView)
    {
        this.textView = textView;
    }

    static Action1 create(IconTextView textView)
    {
        return new IconTextSetter(textView);
    }

    @Override
    public void call(Object text)
    {
        // The value is cast to String first, so a non-String emission throws ClassCastException. A
        // null value passes both casts and is handed to setText unchanged.
        textView.setText((CharSequence) (String)text);
    }
}
