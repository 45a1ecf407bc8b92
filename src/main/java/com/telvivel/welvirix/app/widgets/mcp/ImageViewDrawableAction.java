package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.d.c_2;

/**
 * Adapter that sets emitted values as the ImageView's drawable, cast without a check.
 */
final class ImageViewDrawableAction implements c_2 {

    private final ImageView view;

    private ImageViewDrawableAction(ImageView view) {
        this.view = view;
    }

    static c_2 of(ImageView view) {
        return new ImageViewDrawableAction(view);
    }

    @Override
    public void call(Object o) {
        view.setImageDrawable((Drawable) o);
    }

}
