package com.telvivel.welvirix.app.graphics;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Draws the wrapped drawable with a fixed alpha (0 transparent to 255 opaque). Callers pass a
 * mutated drawable, so the alpha stays on this copy and does not reach other drawables loaded
 * from the same resource.
 */
public class AlphaDrawable extends DrawableWrapper {

    private final int alpha;

    public AlphaDrawable(Drawable drawable, int alpha) {
        super(drawable);
        this.alpha = alpha;
        drawable.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        // The alpha is fixed at construction; later requests only scale it.
        Drawable wrapped = getDrawable();
        if (wrapped != null) {
            wrapped.setAlpha(this.alpha * alpha / 255);
        }
    }
}
