/*
 * Sets a TextView's text from each emitted value, which call casts to a String. CoffeePlaylistView
 * uses it for the playlist's info text.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.controls;

import android.widget.TextView;

import rx.functions.Action1;

final class InfoTextAction implements Action1 {

    private final TextView textView;

    private InfoTextAction(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new InfoTextAction(textView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        textView.setText((String) o);
    }
}
