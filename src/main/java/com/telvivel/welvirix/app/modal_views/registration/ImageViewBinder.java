/*
 * Adapts an ImageView into an RxJava Action1 so a stream of Drawables can be subscribed straight
 * onto it; each emitted drawable replaces whatever the view currently shows.
 */
package com.telvivel.welvirix.app.modal_views.registration;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class ImageViewBinder implements Action1<Drawable> {
    private final ImageView imageView;

    private ImageViewBinder(ImageView imageView) {
        this.imageView = imageView;
    }

    static Action1<Drawable> create(ImageView imageView) {
        return new ImageViewBinder(imageView);
    }

    @Override
    public void call(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
