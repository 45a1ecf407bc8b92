package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.d.c_2;

/**
 * Adapter that sets emitted values as the ImageView's drawable; a value that is not a Drawable
 * throws here.
 */
final class ImageViewIconAction implements c_2 {

    private final ImageView view;

    private ImageViewIconAction(ImageView view) {
        this.view = view;
    }

    static c_2 of(ImageView view) {
        return new ImageViewIconAction(view);
    }

    @Override
    public void call(Object o) {
        view.setImageDrawable((Drawable) o);
    }

}
