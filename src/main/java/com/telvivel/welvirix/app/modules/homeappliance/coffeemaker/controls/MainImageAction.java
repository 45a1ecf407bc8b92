/*
 * Shows each emitted value as an ImageView's drawable. call casts the value to a Drawable, and
 * CoffeePlaylistView uses this for the playlist's main image.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.controls;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class MainImageAction implements Action1 {

    private final ImageView imageView;

    private MainImageAction(ImageView view) {
        this.imageView = view;
    }

    static Action1 create(ImageView view) {
        return new MainImageAction(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        imageView.setImageDrawable((Drawable) o);
    }
}
