package com.telvivel.welvirix.app.widgets.buttons;

import android.graphics.drawable.Drawable;

import rx.Observable;

/**
 * Defines the bindable properties of a ViewModel connected to a round button.
 */
public interface RoundButtonModel extends TextButtonModel {

    /**
     * Each integer is a color resource id. Null emissions are ignored by the button.
     */
    Observable<Integer> getIconColorStateList();

    Observable<Integer> getBorderColorStateList();

    Observable<Integer> getBackgroundColorStateList();

    Observable<Drawable> getIcon();
}
