/*
 * Item bindings that also expose an observable icon and label, which SimpleActiveItemPresenter
 * reads.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface IconLabelModel extends ItemBindings {

    Observable<Drawable> getIcon();

    Observable<String> getLabel();
}
