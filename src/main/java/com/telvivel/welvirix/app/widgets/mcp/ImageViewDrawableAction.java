/*
 * Rx callback that sets each emitted Drawable on an ImageView; PickerItemView uses it for the icon
 * in its picker layout.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class ImageViewDrawableAction implements Action1 {

    private final ImageView view;

    private ImageViewDrawableAction(ImageView view) {
        this.view = view;
    }

    static Action1 of(ImageView view) {
        return new ImageViewDrawableAction(view);
    }

    @Override
    public void call(Object o) {
        // The cast is needed because the Action1 is raw; any other type throws ClassCastException.
        view.setImageDrawable((Drawable) o);
    }

}
