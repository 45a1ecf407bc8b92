package com.telvivel.welvirix.app.drawables;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Tints one drawable by the view's state: states[i] is matched in order against the current state
 * set, and the first match picks colors[i] (as a ColorStateList does).
 */
public class StateColorDrawable extends DrawableWrapper {

    public StateColorDrawable(Drawable drawable, int[][] states, int[] colors) {
        // The wrapped drawable is mutated so that the tint does not reach other users of it.
        super(drawable != null ? drawable.mutate() : null);
        setTintList(new ColorStateList(states, colors));
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
