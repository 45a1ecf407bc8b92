/*
 * Rx action that sets each emitted Drawable as the wrapped ImageView's image, used to show the
 * registration status icon.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class RegistrationStatusIconSetter implements Action1 {

    private final ImageView imageView;

    private RegistrationStatusIconSetter(ImageView imageView) {
        this.imageView = imageView;
    }

    static Action1 forView(ImageView imageView) {
        return new RegistrationStatusIconSetter(imageView);
    }

    @Override
    public void call(Object icon) {
        // Any emission that is not a Drawable throws ClassCastException, while a null passes the
        // cast and removes the image.
        imageView.setImageDrawable((Drawable) icon);
    }
}
