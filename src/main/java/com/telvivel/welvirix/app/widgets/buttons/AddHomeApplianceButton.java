/*
 * Text button that styles itself when constructed and tints its icon to match the text color
 * whenever its pressed state changes. setupView runs in each constructor after the superclass
 * constructor. It reads the icon drawable and the add-appliance color selector, picks a font size
 * by device type, and applies the same selector to the text. setPressed then passes the pressed or
 * default color of that selector to the icon tint.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;

public class AddHomeApplianceButton extends TextButton {

    ColorStateList textColors;
    Drawable icon;

    public AddHomeApplianceButton(Context context) {
        super(context);
        setupView();
    }

    public AddHomeApplianceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public AddHomeApplianceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        ImageView hcIcon = (ImageView) findViewById(R.id.widgets_buttons_add_homeappliance_button);
        // Kept so that setPressed can work out the icon color from the same selector the text
        // uses.
        textColors = resources.getColorStateList(R.color.add_appliance_button_text_selector);
        icon = hcIcon.getDrawable();
        if (DeviceInfo.isPhone(getContext())) {
            setFontStyle(R.style.font_roboto_light_18);
        } else {
            setFontStyle(R.style.font_roboto_light_20);
        }
        setTextColorStateList(R.color.add_appliance_button_text_selector);
    }

    @Override
    public void setPressed(final boolean pressed) {
        super.setPressed(pressed);
        int color;
        final int[] pressedState = new int[]{android.R.attr.state_pressed};
        if (!pressed) {
            color = textColors.getDefaultColor();
        } else {
            // When pressed, uses the selector's color for state_pressed, and falls back to its
            // default color if that state has none.
            color = textColors.getColorForState(pressedState, textColors.getDefaultColor());
        }

        DrawableUtils.tintDrawable(icon, color);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_buttons_add_homeappliance_button;
    }
}
