/*
 * Rx callback that shows each emitted Drawable in an ImageView; PickerItemView binds it to the
 * icon of its phone body row.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class ImageViewIconAction implements Action1 {

    private final ImageView view;

    private ImageViewIconAction(ImageView view) {
        this.view = view;
    }

    static Action1 of(ImageView view) {
        return new ImageViewIconAction(view);
    }

    @Override
    public void call(Object o) {
        // A null value passes the cast, and ImageView.setImageDrawable then clears the image.
        view.setImageDrawable((Drawable) o);
    }

}
