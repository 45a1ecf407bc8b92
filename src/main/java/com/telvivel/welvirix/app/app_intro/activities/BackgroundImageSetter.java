package com.telvivel.welvirix.app.app_intro.activities;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.d.c_2;

/**
 * Sets the background image; the value must be a Drawable.
 */
final class BackgroundImageSetter implements c_2 {
    private final ImageView imageView;

    private BackgroundImageSetter(ImageView imageView) {
        this.imageView = imageView;
    }

    static c_2 create(ImageView imageView) {
        return new BackgroundImageSetter(imageView);
    }

    @Override
    public void call(Object object) {
        imageView.setImageDrawable((Drawable) object);
    }
}
