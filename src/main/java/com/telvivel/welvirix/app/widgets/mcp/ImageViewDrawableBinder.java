/*
 * Writes each emitted value, cast to Drawable, into one ImageView. The core temperature item uses
 * it for its icon stream.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class ImageViewDrawableBinder implements Action1 {
    private final ImageView imageView;

    private ImageViewDrawableBinder(ImageView imageView) {
        this.imageView = imageView;
    }

    static Action1 create(ImageView imageView) {
        return new ImageViewDrawableBinder(imageView);
    }

    @Override
    public void call(Object drawable) {
        // A null value clears the image.
        imageView.setImageDrawable((Drawable) drawable);
    }
}
