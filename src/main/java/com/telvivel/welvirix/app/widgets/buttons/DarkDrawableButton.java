/*
 * Each constructor first runs the DrawableButton constructor. It then applies the dark background
 * drawable, the shared minimum button width and control height, and the control's internal padding
 * on the left and right with none at top or bottom.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;

/**
 * A drawable button with the darkened/inverted appearance.
 */
public class DarkDrawableButton extends DrawableButton {

    public DarkDrawableButton(Context context) {
        super(context);
        setupButton(context, null, null);
    }

    public DarkDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupButton(context, attrs, null);
    }

    public DarkDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupButton(context, attrs, defStyleAttr);
    }

    private void setupButton(Context context, AttributeSet attrs, Integer defStyleAttr) {
        setMinimumWidth(resources.getDimension(R.dimen.button_min_width));
        setMinimumHeight(resources.getDimension(R.dimen.control_height));
        int horizontalPadding = resources.getDimension(R.dimen.control_internal_padding);
        // setPadding sets all four sides, so any top or bottom padding from the attributes is
        // replaced with 0.
        setPadding(horizontalPadding, 0, horizontalPadding, 0);

        setBackground(resources.getDrawableById(R.drawable.button_background_dark));
    }
}
