/*
 * Adapts an ImageView into an Rx action that shows each emitted Drawable, as
 * SettingFixImageButtonItem does for its icon stream.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import rx.functions.Action1;

final class ImageDrawableSetter implements Action1 {

    private final ImageView imageView;

    private ImageDrawableSetter(final ImageView imageView) {
        this.imageView = imageView;
    }

    static Action1 create(final ImageView imageView) {
        return new ImageDrawableSetter(imageView);
    }

    @Override
    public void call(final Object o) {
        // The cast accepts null and any Drawable subclass, while any other emitted type throws
        // ClassCastException.
        imageView.setImageDrawable((Drawable) o);
    }
}
