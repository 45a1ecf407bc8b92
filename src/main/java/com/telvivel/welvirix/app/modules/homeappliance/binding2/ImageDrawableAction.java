/*
 * Rx action that casts each emitted value to Drawable and sets it on the wrapped ImageView;
 * instances come only from create, and a non-Drawable value throws ClassCastException.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class ImageDrawableAction implements Action1<Object> {

    private final ImageView imageView;

    private ImageDrawableAction(ImageView imageView) {
        this.imageView = imageView;
    }

    static Action1<Object> create(ImageView imageView) {
        return new ImageDrawableAction(imageView);
    }

    @Override
    public void call(Object drawable) {
        imageView.setImageDrawable((Drawable) drawable);
    }
}
