/*
 * Stacks two drawables with the upper one inset, and tints drawables with a color filter that is
 * applied on the main thread.
 */
package com.telvivel.welvirix.app.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable createLayerDrawable(Drawable drawableBase, Drawable drawableOnTop, int left, int top) {
        // Right and bottom insets are 0, so only the top layer's left and top edges are pushed in
        // from the base's bounds.
        return createInsetLayerDrawable(drawableBase, drawableOnTop, left, top, 0, 0);
    }

    public static Drawable createInsetLayerDrawable(Drawable drawableBase, Drawable drawableOnTop, int left, int top, int right, int bottom) {
        Drawable[] layers = new Drawable[2];
        layers[0] = drawableBase;
        layers[1] = drawableOnTop;

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Index 1 is the layer drawn over the base, so only it is inset.
        layerDrawable.setLayerInset(1, left, top, right, bottom);
        return layerDrawable;
    }

    private static void applyTint(Drawable drawable, int color) {
        // mutate() gives this drawable its own state before the filter is set, and SRC_IN keeps
        // the drawable's alpha while painting it in the given color.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Apply safely tint on drawable in main looper.
     *
     * @param drawable the drawable
     * @param color    the color
     * @return the drawable
     */
    @Deprecated
    @Nullable
    public static Drawable applyTintSafely(@Nullable Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            applyTint(drawable, color);
        } else {
            // Off the main thread the tint is posted, so the drawable is returned before it has
            // been tinted.
            new Handler(Looper.getMainLooper()).post(() -> applyTint(drawable, color));
        }
        return drawable;
    }
}
