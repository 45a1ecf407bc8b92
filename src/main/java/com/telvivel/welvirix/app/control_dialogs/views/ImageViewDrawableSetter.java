package com.telvivel.welvirix.app.control_dialogs.views;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.d.c_2;

/**
 * Forwards each emitted value to the image view as its drawable; the value must be a Drawable or
 * the cast throws.
 */
final class ImageViewDrawableSetter implements c_2 {

    private final ImageView mImageView;

    private ImageViewDrawableSetter(final ImageView imageView) {
        mImageView = imageView;
    }

    static c_2 create(final ImageView imageView) {
        return new ImageViewDrawableSetter(imageView);
    }

    @Override public void call(final Object icon) {
        mImageView.setImageDrawable((Drawable) icon);
    }
}
