/*
 * Declares a text button model that also streams an icon and the colour state list resource ids
 * for the icon, the background and the border.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface StyledIconButtonModel extends TextButtonModel {

    Observable<Drawable> getIcon();

    Observable<Integer> getIconColorStateList();

    Observable<Integer> getBackgroundColorStateList();

    Observable<Integer> getBorderColorStateList();
}
