/*
 * Rx action that shows each emitted Drawable in the wrapped ImageView by setting it as the image
 * drawable.
 */
package com.telvivel.welvirix.app.demo_mode;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class ImageDrawableSetter implements Action1 {
    private final ImageView imageView;

    private ImageDrawableSetter(final ImageView imageView) {
        this.imageView = imageView;
    }

    static Action1 create(final ImageView imageView) {
        return new ImageDrawableSetter(imageView);
    }

    @Override
    public void call(final Object value) {
        // Emitted values of a type other than Drawable or null make this cast throw.
        imageView.setImageDrawable((Drawable) value);
    }
}
