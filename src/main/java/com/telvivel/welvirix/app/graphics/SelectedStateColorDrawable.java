/*
 * Puts one drawable into a state list twice, under state_selected and under the empty catch-all
 * set, and tints the whole list with the selected or the normal color depending on the state. The
 * tint is applied before the parent state list handles the change.
 */
package com.telvivel.welvirix.app.graphics;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.telvivel.welvirix.app.utils.DrawableUtils;

public class SelectedStateColorDrawable extends StateListDrawable {

    private final int selectedColor;
    private final int normalColor;

    public SelectedStateColorDrawable(Drawable drawable, int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        addState(new int[]{android.R.attr.state_selected}, drawable);
        // The empty set matches any state, so it must follow the selected entry; because both
        // entries hold the same drawable, only the tint differs.
        addState(new int[]{}, drawable);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean isSelected = false;
        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                isSelected = true;
            }
        }

        if (isSelected) {
            DrawableUtils.applyTintSafely(this, selectedColor);
        } else {
            DrawableUtils.applyTintSafely(this, normalColor);
        }

        // The parent still picks the child and reports whether anything changed.
        return super.onStateChange(states);
    }
}
