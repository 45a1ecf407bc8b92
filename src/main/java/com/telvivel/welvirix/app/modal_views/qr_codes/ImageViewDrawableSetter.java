/*
 * Adapts ImageView.setImageDrawable to a raw Action1 for binding a drawable stream; each emitted
 * object is cast to Drawable, so a value of another type throws ClassCastException, while null
 * clears the image.
 */
package com.telvivel.welvirix.app.modal_views.qr_codes;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class ImageViewDrawableSetter implements Action1 {
    private final ImageView imageView;

    private ImageViewDrawableSetter(ImageView imageView) {
        this.imageView = imageView;
    }

    static Action1 ofImage(ImageView imageView) {
        return new ImageViewDrawableSetter(imageView);
    }

    @Override
    public void call(Object object) {
        imageView.setImageDrawable((Drawable) object);
    }
}
