/*
 * Binds a stream of Drawables to an ImageView. The private constructor forces use of create, and
 * each call casts the value to Drawable and passes it to setImageDrawable.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class ImageViewDrawableSetter implements Action1 {

    private final ImageView mImageView;

    private ImageViewDrawableSetter(final ImageView imageView) {
        mImageView = imageView;
    }

    static Action1 create(final ImageView imageView) {
        return new ImageViewDrawableSetter(imageView);
    }

    @Override public void call(final Object icon) {
        mImageView.setImageDrawable((Drawable) icon);
    }
}
