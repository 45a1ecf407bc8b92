/*
 * Provides a left-aligned, single-line text button that uses font_button and hcblue_text_selector
 * unless XML attributes set other values.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import com.telvivel.welvirix.android.release.R;

public class TransparentButton extends TextButton {

    public TransparentButton(Context context) {
        super(context);
        applyStyle(true);
    }

    public TransparentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When attributes are present the default style is skipped, because applyAttributes has
        // already chosen values using the same fallbacks.
        applyStyle(attrs == null);
    }

    public TransparentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(attrs == null);
    }

    @Override
    protected void applyAttributes(TypedArray attributes) {
        super.applyAttributes(attributes);

        setFontStyle(attributes.getResourceId(6, R.style.font_button));
        setTextColorStateList(attributes.getResourceId(2, R.color.hcblue_text_selector));
    }

    private void applyStyle(boolean defaultStyle) {

        if (defaultStyle) {
            setFontStyle(R.style.font_button);
            setTextColorStateList(R.color.hcblue_text_selector);
        }

        // Gravity and the line limit are applied whether or not attributes were given.
        textView.setGravity(Gravity.LEFT);
        setLines(1);
    }
}
