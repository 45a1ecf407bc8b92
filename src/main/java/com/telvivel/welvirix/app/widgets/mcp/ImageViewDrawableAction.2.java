package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

/**
 * Adapter that sets each emitted drawable on the given image view; null clears the image.
 */
final class ImageViewDrawableAction implements Action1<Drawable> {
    private final ImageView imageView;

    private ImageViewDrawableAction(ImageView imageView) {
        this.imageView = imageView;
    }

    static Action1<Drawable> create(ImageView imageView) {
        return new ImageViewDrawableAction(imageView);
    }

    @Override
    public void call(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
