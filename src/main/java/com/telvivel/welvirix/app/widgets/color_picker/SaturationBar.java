/*
 * A ColorPickerBar whose gradient runs from opaque white to the chosen color, so its position
 * stands for saturation.
 */
package com.telvivel.welvirix.app.widgets.color_picker;

import android.content.Context;
import android.util.AttributeSet;

public class SaturationBar extends ColorPickerBar {
    public SaturationBar(Context context) {
        super(context);
    }

    @Override
    protected int getDefaultLowColor() {
        // Opaque white, the color at zero saturation.
        return 0xFFFFFFFF;
    }

    public SaturationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaturationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
