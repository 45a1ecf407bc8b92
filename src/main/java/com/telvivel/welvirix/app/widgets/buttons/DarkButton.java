/*
 * A text button with a fixed dark look: after the base constructors have finished, applyStyle sets
 * its font, minimum size, horizontal padding, dark background, light text colors and one line.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;

public class DarkButton extends TextButton {

    public DarkButton(Context context) {
        super(context);
        applyStyle();
    }

    public DarkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public DarkButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle();
    }

    /**
     * Runs last in every constructor, so these values are applied after the base setup. Padding is
     * only horizontal; the vertical padding is 0.
     */
    private void applyStyle() {
        setFontStyle(R.style.font_body);
        setMinimumWidth(resources.getDimension(R.dimen.button_min_width));
        setMinimumHeight(resources.getDimension(R.dimen.control_height));
        final int padding = resources.getDimension(R.dimen.control_internal_padding);
        setPadding(padding, 0, padding, 0);
        setBackground(resources.getDrawableById(R.drawable.button_background_dark));
        setTextColorStateList(R.color.light1_text_selector);
        setLines(1);
    }

}
