/*
 * Gives a TextButton a menu look: a borderless light background, a regular 18 font, a text colour
 * selector and padding on the sides.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;

/**
 * Text button styled for use as a menu entry.
 */
public class MenuButton extends TextButton {

    public MenuButton(Context context) {
        super(context);
        applyStyle();
    }

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public MenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    /**
     * Called from every constructor after the TextButton constructor, so these values replace the
     * parent's.
     */
    private void applyStyle() {
        setBackgroundColorStateList(R.drawable.button_background_light_no_border);
        setFontStyle(R.style.font_roboto_regular_18);
        setTextColorStateList(R.color.blue3_text_selector);

        int borderSmall = resources.getDimension(R.dimen.control_internal_padding);
        // Top and bottom padding are set to zero.
        setPadding(borderSmall, 0, borderSmall, 0);
    }
}
