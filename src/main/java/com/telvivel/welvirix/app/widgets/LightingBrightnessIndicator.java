/*
 * An ImageView that sets the fixed id key_visual_indicator_light_brigthness, uses CENTER_INSIDE so
 * its drawable is only scaled down to fit and never up, and drops to 0.4 alpha when disabled.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;

public class LightingBrightnessIndicator extends ImageView {

    public LightingBrightnessIndicator(Context context) {
        super(context);
        init();
    }

    public LightingBrightnessIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LightingBrightnessIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setId(R.id.key_visual_indicator_light_brigthness);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The alpha applies to the whole view, so disabling dims the drawable and the background
        // together.
        setAlpha(enabled ? 1.0f : 0.4f);
    }
}
