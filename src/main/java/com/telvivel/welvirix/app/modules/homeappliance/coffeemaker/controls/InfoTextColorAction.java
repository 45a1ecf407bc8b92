/*
 * Sets a TextView's text color from each emitted value, which call unboxes from an Integer.
 * CoffeePlaylistView feeds it the playlist's status color.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.controls;

import android.widget.TextView;

import rx.functions.Action1;

final class InfoTextColorAction implements Action1 {

    private final TextView textView;

    private InfoTextColorAction(TextView textView) {
        this.textView = textView;
    }

    static Action1 create(TextView textView) {
        return new InfoTextColorAction(textView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        textView.setTextColor((Integer) o);
    }
}
