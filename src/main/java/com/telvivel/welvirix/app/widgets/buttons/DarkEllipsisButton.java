/*
 * Restyles an EllipsisButton after construction with an 18 regular font and a light text selector.
 * It also sets a dark background, internal horizontal padding and a minimum size.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;

/**
 * Ellipsis button with inverted colors.
 */
public class DarkEllipsisButton extends EllipsisButton {

    public DarkEllipsisButton(Context context) {
        super(context);
        setupButton();
    }

    public DarkEllipsisButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupButton();
    }

    public DarkEllipsisButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupButton();
    }

    private void setupButton() {
        setFontStyle(R.style.font_roboto_regular_18);
        setTextColorStateList(R.color.light1_text_selector);
        setBackgroundColorStateList(R.drawable.button_background_dark);
        int horizontalPadding = resources.getDimension(R.dimen.control_internal_padding);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // The minimum width is the fixed value 96 converted by resources.toPixels, while the
        // height comes from the control_height dimension.
        setMinimumWidth(resources.toPixels(96));
        setMinimumHeight(resources.getDimension(R.dimen.control_height));
    }
}
