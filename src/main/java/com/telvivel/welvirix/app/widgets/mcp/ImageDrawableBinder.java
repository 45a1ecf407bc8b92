/*
 * Rx action that puts each emitted Drawable into an ImageView.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class ImageDrawableBinder implements Action1 {

    private final ImageView imageView;

    private ImageDrawableBinder(final ImageView imageView) {
        this.imageView = imageView;
    }

    static Action1 create(final ImageView imageView) {
        return new ImageDrawableBinder(imageView);
    }

    @Override
    public void call(final Object drawable) {
        // Null passes the cast and is handed to setImageDrawable; a value of any other type throws
        // ClassCastException.
        imageView.setImageDrawable((Drawable) drawable);
    }

}
