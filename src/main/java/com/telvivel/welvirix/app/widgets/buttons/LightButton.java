/*
 * Gives TextButton a light button look: a regular 15 font, a minimum width and height, padding on
 * the left and right only, a light background, a text colour selector and at most two lines.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;

public class LightButton extends TextButton {

    public LightButton(Context context) {
        super(context);
        setupButton(context, null, null);
    }

    public LightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupButton(context, attrs, null);
    }

    public LightButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupButton(context, attrs, defStyleAttr);
    }

    /**
     * Each constructor calls this after the TextButton constructor, so these settings override the
     * parent's; subclasses such as EnumButton run their own setup afterwards.
     */
    private void setupButton(Context context, AttributeSet attrs, Integer defStyleAttr) {
        setFontStyle(R.style.font_roboto_regular_15);
        setMinimumWidth(resources.getDimension(R.dimen.button_min_width));
        setMinimumHeight(resources.getDimension(R.dimen.control_height));
        int borderSmall = resources.getDimension(R.dimen.control_internal_padding);
        setPadding(borderSmall, 0, borderSmall, 0);
        setBackground(resources.getDrawableById(R.drawable.button_background_light));

        setTextColorStateList(R.color.blue3_text_selector);

        setLines(2);
    }
}
