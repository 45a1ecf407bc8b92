/*
 * Provides an ellipsis button with a single line, blue1_text_selector and a font chosen by layout
 * mode. Its label view is placed to the right of the text label each time layout params are set.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;

public class TransparentEllipsisButton extends EllipsisButton {

    public TransparentEllipsisButton(Context context) {
        super(context);
        applyDefaults();
    }

    public TransparentEllipsisButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaults();
    }

    public TransparentEllipsisButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaults();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // The rule is added again on every setLayoutParams call, and the cast requires labelView
        // to already hold RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.widgets_buttons_textbutton_text_label);
        labelView.setLayoutParams(layoutParams);
    }

    private void applyDefaults() {
        // Uses font_body by default and switches to font_caption1 when
        // DeviceUtils.supportsLegacyLayout returns true for this context.
        int fontStyle = R.style.font_body;

        if (DeviceUtils.supportsLegacyLayout(getContext())) {
            fontStyle = R.style.font_caption1;
        }

        setFontStyle(fontStyle);
        setTextColorStateList(R.color.blue1_text_selector);
        setLines(1);
    }
}
