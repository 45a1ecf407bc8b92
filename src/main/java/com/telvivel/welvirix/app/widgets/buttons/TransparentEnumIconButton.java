/*
 * Applies the same single-line, right-aligned, minimum-size defaults as TransparentEnumButton to
 * an icon text button, but adds no right-alignment layout rule.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.telvivel.welvirix.android.release.R;

public class TransparentEnumIconButton extends IconTextButton {

    public TransparentEnumIconButton(Context context) {
        super(context);
        applyDefaults();
    }

    public TransparentEnumIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaults();
    }

    public TransparentEnumIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaults();
    }

    private void applyDefaults() {

        setWillNotDraw(false);

        setFontStyle(R.style.font_body);
        // Overwritten by the hcblue_text_selector state list below, which sets the same label's
        // text colour.
        setTextColor(R.attr.onBackgroundColor2);
        setMinimumWidth(resources.getDimension(R.dimen.button_min_width));
        setMinimumHeight(resources.getDimension(R.dimen.control_height));

        setTextColorStateList(R.color.hcblue_text_selector);
        setLines(1);

        // Only the text inside the label is right-aligned; no layout rule is added to the label's
        // params.
        textView.setGravity(Gravity.RIGHT);
    }
}
