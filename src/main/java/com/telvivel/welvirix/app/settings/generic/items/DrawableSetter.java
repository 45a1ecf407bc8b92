/*
 * Action that writes each emitted item into an observable value after casting it to Drawable.
 * BaseValueCell uses it to push loaded icons into the cell's icon field.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.graphics.drawable.Drawable;

import reactive.bindings.property.ObservableValue;

import rx.functions.Action1;

final class DrawableSetter implements Action1 {

    private final ObservableValue drawable;

    private DrawableSetter(final ObservableValue drawable) {
        this.drawable = drawable;
    }

    static Action1 of(final ObservableValue drawable) {
        return new DrawableSetter(drawable);
    }

    @Override
    public void call(final Object o) {
        drawable.set((Drawable) o);
    }
}
