/*
 * Adapts an Rx Action1 so that each emitted value, cast to a Drawable, becomes the image of the
 * given ImageView. A value of any other type fails the cast.
 */
package com.telvivel.welvirix.app.app_intro.activities;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class BackgroundImageSetter implements Action1 {
    private final ImageView imageView;

    private BackgroundImageSetter(ImageView imageView) {
        this.imageView = imageView;
    }

    static Action1 create(ImageView imageView) {
        return new BackgroundImageSetter(imageView);
    }

    @Override
    public void call(Object object) {
        imageView.setImageDrawable((Drawable) object);
    }
}
