/*
 * Provides a single-line, right-aligned text button with a minimum width and height, set up by
 * applyDefaults in every constructor.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;

public class TransparentEnumButton extends TextButton {

    public TransparentEnumButton(Context context) {
        super(context);
        applyDefaults();
    }

    public TransparentEnumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaults();
    }

    public TransparentEnumButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaults();
    }

    private void applyDefaults() {

        // Turns drawing back on so this layout's own onDraw runs.
        setWillNotDraw(false);

        setFontStyle(R.style.font_body);
        // The theme colour set here is replaced by the selector set a few lines below, since both
        // write the label's text colour.
        setTextColor(R.attr.onBackgroundColor2);
        setMinimumWidth(resources.getDimension(R.dimen.button_min_width));
        setMinimumHeight(resources.getDimension(R.dimen.control_height));

        setTextColorStateList(R.color.hcblue_text_selector);
        setLines(1);

        textView.setGravity(Gravity.RIGHT);

        // Changes the existing params in place without calling setLayoutParams, so the rule takes
        // effect at the next layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
}
