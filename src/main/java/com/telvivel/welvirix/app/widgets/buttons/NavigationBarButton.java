/*
 * Provides a single-line navigation bar text button that uses font_button and hcblue_text_selector
 * by default. Without attributes, the constructors apply these defaults directly. With attributes,
 * they only set one line, and applyAttributes supplies the same values as fallbacks for anything
 * the XML leaves out.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;

public class NavigationBarButton extends TextButton {

    public NavigationBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Null attrs means no styled attributes, so the defaults are applied here rather than
        // through applyAttributes.
        if (attrs == null) {
            applyDefaults();
        } else {
            setLines(1);
        }
    }

    public NavigationBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            applyDefaults();
        } else {
            setLines(1);
        }
    }

    public NavigationBarButton(Context context) {
        super(context);
        applyDefaults();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widgets_buttons_navigation_bar_button;
    }

    private void applyDefaults() {
        setFontStyle(R.style.font_button);
        setTextColorStateList(R.color.hcblue_text_selector);
        setLines(1);
    }

    @Override
    protected void applyAttributes(TypedArray attributes) {
        super.applyAttributes(attributes);

        // Replaces the superclass's 0 fallbacks with this button's defaults, so a missing font or
        // colour attribute still gives font_button and hcblue_text_selector.
        setFontStyle(attributes.getResourceId(6, R.style.font_button));
        setTextColorStateList(attributes.getResourceId(2, R.color.hcblue_text_selector));
    }
}
