/*
 * Extends the text button model with an observable icon drawable.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface IconTextButtonModel extends TextButtonModel {

    Observable<Drawable> getIcon();
}
