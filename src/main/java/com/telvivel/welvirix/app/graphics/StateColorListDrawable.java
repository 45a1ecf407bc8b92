/*
 * Adds one drawable to a state list once for each given state set. On every state change it tints
 * itself with the color at the index of the first state set that matches. Colors and state sets
 * are paired by index.
 */
package com.telvivel.welvirix.app.graphics;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import com.telvivel.welvirix.app.utils.DrawableUtils;

public class StateColorListDrawable extends StateListDrawable {

    private final int[] stateColors;
    private final int[][] stateSets;
    private final boolean colorsEnabled;

    public StateColorListDrawable(Drawable drawable, int[][] dispatchStateSets, int[] colors) {
        // Arrays are kept as passed, not copied, and their order matters because the first match
        // wins.
        stateSets = dispatchStateSets;
        stateColors = colors;
        colorsEnabled = true;

        for (int[] stateSet : stateSets) {
            addState(stateSet, drawable);
        }
    }

    @Override
    protected boolean onStateChange(int[] intList) {
        boolean foundStateSet = false;
        int currentStateIndex = 0;

        if (colorsEnabled) {
            for (int i = 0; i < stateSets.length; i++) {
                // StateSet.stateSetMatches treats an empty set as matching any state, so an empty
                // entry works as a fallback only when it is last.
                if (StateSet.stateSetMatches(stateSets[i], intList)) {
                    foundStateSet = true;
                    currentStateIndex = i;
                    break;
                }
            }

            // When no set matches, or the matching index has no color, the previous tint stays as
            // it was.
            if (foundStateSet && currentStateIndex < stateColors.length) {
                // Tint with the color that belongs to the first matching state set
                DrawableUtils.applyTintSafely(this, stateColors[currentStateIndex]);
            }
        }
        // The parent still selects the child and returns whether the drawable changed.
        return super.onStateChange(intList);
    }
}
