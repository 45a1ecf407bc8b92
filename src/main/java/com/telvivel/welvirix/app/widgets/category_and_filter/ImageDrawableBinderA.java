/*
 * Sets one ImageView's drawable from each value passed to call, through the Action1 that create
 * builds.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

/**
 * Binds the value from the observable to the view's image drawable.
 */
final class ImageDrawableBinderA implements Action1 {
    private final ImageView view;

    private ImageDrawableBinderA(ImageView view) {
        this.view = view;
    }

    static Action1 create(ImageView view) {
        return new ImageDrawableBinderA(view);
    }

    @Override
    public void call(Object o) {
        // A value that is not a Drawable throws ClassCastException at this cast; null passes the
        // cast and clears the image.
        view.setImageDrawable((Drawable) o);
    }
}
